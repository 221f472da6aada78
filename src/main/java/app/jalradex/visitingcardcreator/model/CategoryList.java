package app.jalradex.visitingcardcreator.model;

import app.card.gw0;
import app.card.iw0;

/**
 * One item in a CardCatList: an id and three URL strings, each null until its setter runs.
 */
public class CategoryList {

    @iw0("back_url")
    @gw0
    private String backUrl;
    @iw0("font_url")
    @gw0
    private String fontUrl;
    @iw0("id")
    @gw0
    private String id;
    @iw0("thumb_url")
    @gw0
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

    /**
     * Stores the value unchecked; null or empty strings are kept as given.
     */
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
