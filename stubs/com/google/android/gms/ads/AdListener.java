/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is ever
 * loaded or shown. Every load reports "no fill" through the caller's failure callback.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClosed() {
    }
}
