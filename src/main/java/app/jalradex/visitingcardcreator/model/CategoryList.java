/*
 * One entry of a category's "category_list" array, with an id and three URL strings read from the
 * keys back_url, font_url and thumb_url. Every field is a plain String, so a missing key leaves
 * null, and no URL is checked or parsed here.
 */
package app.jalradex.visitingcardcreator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryList {

    @SerializedName("back_url")
    @Expose
    private String backUrl;
    @SerializedName("font_url")
    @Expose
    private String fontUrl;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("thumb_url")
    @Expose
    private String thumbUrl;

    public String getBackUrl() {
        return backUrl;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public String getId() {
        return id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
