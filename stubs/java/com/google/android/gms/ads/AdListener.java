/*
 * Stand-in for the Google Mobile Ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.google.android.gms.ads;

/** Banner and native loader events. The stand-in only reports load success or failure. */
public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdOpened() {}

    public void onAdClicked() {}

    public void onAdClosed() {}
}
