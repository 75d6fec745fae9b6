/*
 * Stand-in for the Wortise ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.wortise.ads.natives;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.wortise.ads.AdError;

import standin.ads.StandInAds;

/** Delivers a Google Mobile Ads stand-in NativeAd whose assets name Wortise and the unit id. */
public class GoogleNativeAd {
    private final String adUnitId;
    private final Listener listener;

    public GoogleNativeAd(Context context, String adUnitId, Listener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void withNativeAdOptions(NativeAdOptions options) {
        // Nothing to apply to a placeholder.
    }

    public void load() {
        StandInAds.later(() -> {
            if (StandInAds.loads(adUnitId)) {
                listener.onNativeLoaded(this, new NativeAd("wortise", adUnitId));
            } else {
                listener.onNativeFailed(this, AdError.NO_FILL);
            }
        });
    }

    public interface Listener {
        void onNativeClicked(GoogleNativeAd ad);

        void onNativeFailed(GoogleNativeAd ad, AdError error);

        void onNativeImpression(GoogleNativeAd ad);

        void onNativeLoaded(GoogleNativeAd ad, NativeAd nativeAd);
    }
}
