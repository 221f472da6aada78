/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is ever
 * loaded or shown. Every load reports "no fill" through the caller's failure callback.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The code of a load that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
