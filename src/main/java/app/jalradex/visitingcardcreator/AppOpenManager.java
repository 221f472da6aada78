package app.jalradex.visitingcardcreator;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad with the id the splash stored, for the app to show when it comes back.
 */
public class AppOpenManager {

    private AppOpenAd appOpenAd;

    public AppOpenManager(Activity activity) {
        AppOpenAd.load(activity, AppConfig.appOpenAdId, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }
}
