/*
 * Decodes an ad configuration object from JSON: one Integer under "sec" and six strings under
 * appopen, splashInter, exitInter, mainInter, native and banner. Getter names do not all follow
 * field names (getExitInterAd returns exitInter, getSplashInterAd returns splashInter), so trace a
 * value by its JSON key.
 */
package app.jalradex.visitingcardcreator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class initADS {

    /**
     * This is a boxed Integer, so an absent "sec" key gives null, and code that unboxes getSec
     * into an int must check for null first.
     */
    @SerializedName("sec")
    @Expose
    private Integer sec;
    @SerializedName("appopen")
    @Expose
    private String appOpenAds;
    @SerializedName("splashInter")
    @Expose
    private String splashInter;
    @SerializedName("exitInter")
    @Expose
    private String exitInter;
    @SerializedName("mainInter")
    @Expose
    private String mainInter;
    @SerializedName("native")
    @Expose
    private String nativeAd;
    @SerializedName("banner")
    @Expose
    private String bannerAd;

    public String getAppOpenAds() {
        return appOpenAds;
    }

    public String getBannerAd() {
        return bannerAd;
    }

    public String getExitInterAd() {
        return exitInter;
    }

    public String getMainInter() {
        return mainInter;
    }

    public String getNativeAd() {
        return nativeAd;
    }

    public Integer getSec() {
        return sec;
    }

    public String getSplashInterAd() {
        return splashInter;
    }

    public void setAppOpenAds(String appOpenAds) {
        this.appOpenAds = appOpenAds;
    }

    public void setBannerAd(String bannerAd) {
        this.bannerAd = bannerAd;
    }

    public void setExitInterAd(String exitInter) {
        this.exitInter = exitInter;
    }

    public void setMainInter(String mainInter) {
        this.mainInter = mainInter;
    }

    public void setNativeAd(String nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setSec(Integer sec) {
        this.sec = sec;
    }

    public void setSplashInterAd(String splashInter) {
        this.splashInter = splashInter;
    }
}
