package app.jalradex.visitingcardcreator.model;

import app.card.gw0;
import app.card.iw0;

public class initAPP {

    /**
     * A String, not a boolean or number, so comparisons need equals rather than ==.
     */
    @iw0("checkStatus")
    @gw0
    private String checkStatus;
    @iw0("onlineads")
    @gw0
    private String onlineAds;
    @iw0("img")
    @gw0
    private String img;
    /**
     * Annotated "package", which is a Java keyword and cannot name a field.
     */
    @iw0("package")
    @gw0
    private String packagename;

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getImg() {
        return img;
    }

    public String getOnlineAds() {
        return onlineAds;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOnlineAds(String onlineAds) {
        this.onlineAds = onlineAds;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
