/*
 * Stand-in for Facebook Audience Network, which is not served here: initialisation does nothing
 * and no ad is ever loaded.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
