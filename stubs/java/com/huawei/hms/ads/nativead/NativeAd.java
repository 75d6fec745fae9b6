/* Stand-in for the Huawei Ads SDK (HMS Ads Kit; not the real SDK): only what this app calls; no network access. */
package com.huawei.hms.ads.nativead;

/** A loaded native ad whose assets are derived from the ad id. */
public class NativeAd {
    private final String adId;

    NativeAd(String adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return "Huawei Ads " + adId;
    }

    public MediaContent getMediaContent() {
        return new MediaContent(adId);
    }

    public String getAdSource() {
        return "Huawei Ads";
    }

    public String getCallToAction() {
        return "Learn more";
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
