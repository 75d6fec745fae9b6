/*
 * Stand-in for the Google Mobile Ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * A placeholder native ad: the text assets name the network and the unit id; icon, price, store
 * and star rating are absent.
 */
public class NativeAd {
    private final String network;
    private final String adUnitId;

    /** Stand-in only: also used by the Wortise stand-in, whose native ads are Google ones. */
    public NativeAd(String network, String adUnitId) {
        this.network = network;
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return network + " native " + adUnitId;
    }

    public String getBody() {
        return "Placeholder " + network + " ad for unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return network + " " + adUnitId;
    }

    String getNetwork() {
        return network;
    }

    String getAdUnitId() {
        return adUnitId;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
