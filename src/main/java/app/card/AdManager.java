/*
 * Keeps a single shared holder for at most one loaded interstitial and builds banner views on
 * request. loadInterstitial fills the field from the SDK callback without blocking.
 * showInterstitial uses that ad up, clears the field before it calls the caller's listener, and
 * requests a new ad after a dismissal. Banner and "native" loads each create a new banner-sized
 * AdView with their own unit id. They change the caller's label or container only from the ad
 * listener, so these views change later, on the SDK's callback, not during the call. The three
 * readiness checks all just test whether the field is non-null.
 */
package app.card;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.jalradex.visitingcardcreator.AppConfig;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The app's one door to ads: the interstitial shown between screens, banners and native ads. When
 * no interstitial is loaded, the caller's listener is called at once, so the user always goes on.
 */
public class AdManager {

    /**
     * Created lazily by the first getInstance call and kept for the process, so every screen
     * shares the same loaded interstitial.
     */
    private static AdManager instance;

    /**
     * Null while nothing is loaded, after a failed load, and once an ad has been dismissed or has
     * failed to show; set only from the load callback.
     */
    private InterstitialAd interstitialAd;

    /**
     * Called exactly once per showInterstitial call: after dismissal, after a failure to show, or
     * straight away when no ad was loaded.
     */
    public interface AdClosedListener {
        void onAdClosed();
    }

    /**
     * Synchronized so that two threads asking at the same moment cannot each create an instance.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that case into false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void loadInterstitial(Activity activity) {
        // Returns at once and the field changes later in a callback; if two loads overlap,
        // whichever callback arrives last decides what the field holds.
        InterstitialAd.load(activity, AppConfig.mainInterAdId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    public boolean isInterstitialReady(Activity activity) {
        return interstitialAd != null;
    }

    public boolean isAdLoaded(Activity activity) {
        return isInterstitialReady(activity);
    }

    public boolean isAdAvailable(Activity activity) {
        return isInterstitialReady(activity);
    }

    /** Shows the loaded interstitial, then calls the listener; with none loaded, calls it at once. */
    public void showInterstitial(Activity activity, AdClosedListener listener) {
        // With no ad, the listener runs before the new load is requested, so the caller moves on
        // without waiting for the network.
        if (interstitialAd == null) {
            listener.onAdClosed();
            loadInterstitial(activity);
            return;
        }
        // The callback must be set before show so that the dismiss and failure events reach this
        // listener.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared before the listener runs, so a showInterstitial call made from inside
                // the listener finds no ad and passes straight through rather than showing the
                // same ad object twice.
                interstitialAd = null;
                listener.onAdClosed();
                loadInterstitial(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                // Even when the ad cannot be shown the listener still runs, so the screen change
                // the caller is waiting on goes ahead.
                interstitialAd = null;
                listener.onAdClosed();
            }
        });
        interstitialAd.show(activity);
    }

    public void showAd(Activity activity, AdClosedListener listener) {
        showInterstitial(activity, listener);
    }

    /** A banner for the caller to add to its layout; the "Ad" label goes once it loads. */
    public View createBannerAd(Activity activity, RelativeLayout adLabel) {
        // A new AdView on every call; the caller must add the returned view to a layout for it to
        // appear.
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AppConfig.bannerAdId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The label is hidden only once an ad has actually loaded.
                adLabel.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public View getBannerView(Activity activity, RelativeLayout adLabel) {
        return createBannerAd(activity, adLabel);
    }

    /** Loads a native ad into container; with no ad to show, the container and its label go. */
    public void loadNativeAd(Activity activity, FrameLayout container, RelativeLayout adLabel) {
        // The view is added to the container only inside onAdLoaded, so until then the container
        // keeps whatever it already held.
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AppConfig.nativeAdId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Emptying the container first means repeated loads into the same container leave
                // only the newest ad.
                container.removeAllViews();
                container.addView(adView);
                adLabel.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // When the load fails, both the container and its label are hidden.
                container.setVisibility(View.GONE);
                adLabel.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadSmallNativeAd(Activity activity, FrameLayout container, RelativeLayout adLabel) {
        loadNativeAd(activity, container, adLabel);
    }

    /** For callers that hold their screen as a Context (the home and search tabs). */
    public void showInterstitial(Context context, AdClosedListener listener) {
        // The context must be an Activity, or the cast throws ClassCastException.
        showInterstitial((Activity) context, listener);
    }
}
