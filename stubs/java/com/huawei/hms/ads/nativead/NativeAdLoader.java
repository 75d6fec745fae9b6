/* Stand-in for the Huawei Ads SDK (HMS Ads Kit; not the real SDK): only what this app calls; no network access. */
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

import standin.ads.StandInAds;

/** Loads a native ad: NativeAdLoadedListener on success, AdListener.onAdFailed without an ad id. */
public class NativeAdLoader {
    /** Error code the stand-in reports when there is no ad id. */
    private static final int ERROR_CODE = 1;

    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private NativeAdLoader(Builder builder) {
        adId = builder.adId;
        loadedListener = builder.loadedListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdParam adParam) {
        StandInAds.later(() -> {
            if (StandInAds.loads(adId)) {
                if (loadedListener != null) {
                    loadedListener.onNativeAdLoaded(new NativeAd(adId));
                }
            } else if (adListener != null) {
                adListener.onAdFailed(ERROR_CODE);
            }
        });
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
