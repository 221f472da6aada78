/*
 * Holds one sticker entry as Gson reads it from JSON: an id and the sticker image URL, each filled
 * from the key named in its SerializedName annotation.
 */
package app.jalradex.visitingcardcreator.model.dataadd.stickerr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryList {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("sticker_url")
    @Expose
    private String stickerUrl;

    public String getId() {
        return this.id;
    }

    public String getStickerUrl() {
        return this.stickerUrl;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setStickerUrl(String str) {
        this.stickerUrl = str;
    }
}
