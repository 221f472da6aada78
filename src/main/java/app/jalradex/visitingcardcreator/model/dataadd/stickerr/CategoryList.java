package app.jalradex.visitingcardcreator.model.dataadd.stickerr;

import card.Exposed;
import card.JsonField;

/**
 * One sticker entry, mapped from the JSON keys "id" and "sticker_url".
 */
public class CategoryList {

    @JsonField("id")
    @Exposed
    private String id;
    @JsonField("sticker_url")
    @Exposed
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
