package app.jalradex.visitingcardcreator.model;

import app.card.gw0;
import app.card.iw0;

public class initADS {

    /**
     * Boxed Integer; it may be null, and unboxing it into an int throws NullPointerException.
     */
    @iw0("sec")
    @gw0
    private Integer sec;
    /**
     * Field appOpenAds is annotated "appopen", lowercase and without the suffix.
     */
    @iw0("appopen")
    @gw0
    private String appOpenAds;
    @iw0("splashInter")
    @gw0
    private String splashInter;
    @iw0("exitInter")
    @gw0
    private String exitInter;
    @iw0("mainInter")
    @gw0
    private String mainInter;
    @iw0("native")
    @gw0
    private String nativeAd;
    @iw0("banner")
    @gw0
    private String bannerAd;

    public String getAppOpenAds() {
        return appOpenAds;
    }

    public String getBannerAd() {
        return bannerAd;
    }

    /**
     * Accessor names end in Ad while the field is exitInter; the annotation name is "exitInter".
     */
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

    /**
     * Likewise reads splashInter, annotated "splashInter".
     */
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
