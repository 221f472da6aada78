package app.card;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ad SDK for a screen and loads the next interstitial.
 */
public class AdInitializer {

    private final Activity activity;

    public AdInitializer(Activity activity) {
        this.activity = activity;
    }

    public void initialize() {
        MobileAds.initialize(activity);
        AdManager.getInstance().loadInterstitial(activity);
    }
}
