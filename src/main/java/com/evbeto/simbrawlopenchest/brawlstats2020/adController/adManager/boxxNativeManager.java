/*
 * Chooses which ad network renders a native ad into a given container, based on the network key
 * read from boxxConfig.adsData at call time. One wrapper per network is built up front from an
 * activity and kept in a shared instance. Each createNativeAd call picks one wrapper by key and
 * hands it the container plus a listener that passes load results on to the caller's first
 * callback. The second overload also drives a shimmer placeholder and the card that holds the ad.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxInterstitialListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxNativeListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxAdmobNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxApplovinNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxFacebookNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxHuaweiNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxWortiseNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.facebook.shimmer.ShimmerFrameLayout;

public class boxxNativeManager {
    /**
     * Built on the first getInstance call and shared after that; only that first caller's activity
     * reaches the five network wrappers.
     */
    private static boxxNativeManager instance;
    private final boxxAdmobNetwork admobNetwork;
    private final boxxFacebookNetwork facebookNetwork;
    private final boxxApplovinNetwork applovinNetwork;
    private final boxxHuaweiNetwork huaweiNetwork;
    private final boxxWortiseNetwork wortiseNetwork;

    /**
     * Builds every network wrapper eagerly even though a call uses just one, so a change of the
     * configured key needs no new instance.
     */
    public boxxNativeManager(Activity activity) {
        admobNetwork = new boxxAdmobNetwork(activity);
        facebookNetwork = new boxxFacebookNetwork(activity);
        applovinNetwork = new boxxApplovinNetwork(activity);
        huaweiNetwork = new boxxHuaweiNetwork(activity);
        wortiseNetwork = new boxxWortiseNetwork(activity);
    }

    /**
     * Synchronized so that two threads calling at once cannot build two instances; the activity
     * argument matters only on the first call.
     */
    public static synchronized boxxNativeManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new boxxNativeManager(activity);
        }
        return instance;
    }

    /**
     * Does nothing, and fires no callback, when adsData or its native network key is null. Only
     * callback[0] is used: extra entries are ignored, and a missing or null first entry means
     * results are dropped.
     */
    public void createNativeAd(FrameLayout adContainer, boxxInterstitialListener... callback) {
        if (boxxConfig.adsData != null && boxxConfig.adsData.getNativeNetwork() != null) {
            String adNetwork = boxxConfig.adsData.getNativeNetwork();
            boxxNativeListener nativeAdListener = new boxxNativeListener() {
                @Override
                public void onAdLoaded() {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdLoaded();
                    }
                }

                @Override
                public void onAdLoadFailed() {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdLoadFailed();
                    }
                }
            };
            // Keys are matched exactly and case-sensitively, so a key such as "Admob" falls to
            // default; nothing loads and no callback ever fires.
            switch (adNetwork) {
                case "facebook":
                    facebookNetwork.loadNativeAd(adContainer, nativeAdListener);
                    break;

                case "applovin":
                    applovinNetwork.loadNativeAd(adContainer, nativeAdListener);
                    break;

                case "huawei":
                    huaweiNetwork.loadNativeAd(adContainer, nativeAdListener);
                    break;

                case "wortise":
                    wortiseNetwork.loadNativeAd(adContainer, nativeAdListener);
                    break;

                case "admob":
                    admobNetwork.loadNativeAd(adContainer, nativeAdListener);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Same routing as the overload above. The listener below is the only thing that stops the
     * shimmer, so it keeps animating until the chosen network reports back, and indefinitely if
     * the key matches no case.
     */
    public void createNativeAd(FrameLayout adContainer, ShimmerFrameLayout shimmerContainer, RelativeLayout adCardView, boxxInterstitialListener... callback) {
        if (boxxConfig.adsData != null && boxxConfig.adsData.getNativeNetwork() != null) {
            String adNetwork = boxxConfig.adsData.getNativeNetwork();
            boxxNativeListener nativeAdListener = new boxxNativeListener() {
                @Override
                public void onAdLoaded() {
                    // On success the placeholder is stopped and removed, so the ad filled into
                    // adContainer shows in its place.
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdLoaded();
                    }
                }

                @Override
                public void onAdLoadFailed() {
                    // On failure the whole card is hidden rather than just the placeholder, so no
                    // empty ad slot is left on screen.
                    shimmerContainer.stopShimmer();
                    adCardView.setVisibility(View.GONE);
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdLoadFailed();
                    }
                }
            };
            switch (adNetwork) {
                case "facebook":
                    facebookNetwork.loadNativeAd(adContainer, nativeAdListener);
                    break;

                case "applovin":
                    applovinNetwork.loadNativeAd(adContainer, nativeAdListener);
                    break;

                case "huawei":
                    huaweiNetwork.loadNativeAd(adContainer, nativeAdListener);
                    break;

                case "wortise":
                    wortiseNetwork.loadNativeAd(adContainer, nativeAdListener);
                    break;

                case "admob":
                    admobNetwork.loadNativeAd(adContainer, nativeAdListener);
                    break;

                default:
                    break;
            }
        }
    }
}
