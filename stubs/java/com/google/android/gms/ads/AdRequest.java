/*
 * Stand-in for the Google Mobile Ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
