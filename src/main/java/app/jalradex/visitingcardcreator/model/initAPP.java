/*
 * Decodes an app settings object from JSON into four strings under checkStatus, onlineads, img and
 * package; an absent key leaves its matching field null.
 */
package app.jalradex.visitingcardcreator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class initAPP {

    @SerializedName("checkStatus")
    @Expose
    private String checkStatus;
    @SerializedName("onlineads")
    @Expose
    private String onlineAds;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("package")
    @Expose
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
