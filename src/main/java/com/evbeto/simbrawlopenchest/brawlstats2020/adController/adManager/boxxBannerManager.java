/*
 * Picks the banner network named in the shared config and asks that network's object to load a
 * banner into a caller's container. The manager builds one network object per supported provider
 * up front and serves itself as a process-wide singleton. Each load call wraps the caller's
 * optional interstitial-style listener in a banner listener that forwards every event. The second
 * overload also stops a shimmer placeholder and collapses the ad area on failure. Config must be
 * loaded before a call, since missing data makes the call return without loading anything.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxBannerListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxInterstitialListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxAdmobNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxApplovinNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxFacebookNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxHuaweiNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxUnityNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxWortiseNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.facebook.shimmer.ShimmerFrameLayout;

public class boxxBannerManager {
    /**
     * Set on the first getInstance call and never replaced, so later callers get the network
     * objects built with the first activity.
     */
    private static boxxBannerManager instance;
    private final boxxAdmobNetwork admobNetwork;
    private final boxxFacebookNetwork facebookNetwork;
    private final boxxApplovinNetwork applovinNetwork;
    private final boxxUnityNetwork unityNetwork;
    private final boxxHuaweiNetwork huaweiNetwork;
    private final boxxWortiseNetwork wortiseNetwork;

    /**
     * Public, so code can still build extra managers that bypass the shared instance.
     */
    public boxxBannerManager(Activity activity) {
        admobNetwork = new boxxAdmobNetwork(activity);
        facebookNetwork = new boxxFacebookNetwork(activity);
        applovinNetwork = new boxxApplovinNetwork(activity);
        unityNetwork = new boxxUnityNetwork(activity);
        huaweiNetwork = new boxxHuaweiNetwork(activity);
        wortiseNetwork = new boxxWortiseNetwork(activity);
    }

    /**
     * Synchronized so two threads making the first call cannot each create an instance; once the
     * instance exists, the activity argument is ignored.
     */
    public static synchronized boxxBannerManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new boxxBannerManager(activity);
        }
        return instance;
    }

    // Khởi tạo và tải quảng cáo
    public void createBannerAd(FrameLayout container, boxxInterstitialListener...callback) {
        // Both checks must come before the switch, which would throw on a null network name.
        if (boxxConfig.adsData == null || boxxConfig.adsData.getBannerNetwork() == null) {
            return; // Không thực hiện nếu dữ liệu quảng cáo không hợp lệ
        }

        String activeNetwork = boxxConfig.adsData.getBannerNetwork();
        // The callers' listener type has default no-op methods, so callers override only what they
        // need; this adapter maps each banner event onto it.
        boxxBannerListener listener = new boxxBannerListener() {
            @Override
            public void onAdLoaded() {
                // Only the first vararg is used: extra listeners are ignored, and when none is
                // given or the first is null, the event is dropped.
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

            @Override
            public void onAdClicked() {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdClicked();
                }
            }

            @Override
            public void onAdDisplayed() {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdDisplayed();
                }
            }

            @Override
            public void onAdClosed() {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdClosed();
                }
            }
        };

        // Names are matched exactly and case-sensitively; an unknown name such as "Admob" loads
        // nothing, and no callback fires.
        switch (activeNetwork) {
            case "admob":
                admobNetwork.loadBannerAd(container, listener);
                break;
            case "wortise":
                wortiseNetwork.loadBannerAd(container, listener);
                break;
            case "unity":
                unityNetwork.loadBannerAd(container, listener);
                break;
            case "facebook":
                facebookNetwork.loadBannerAd(container, listener);
                break;
            case "applovin":
                applovinNetwork.loadBannerAd(container, listener);
                break;
            case "huawei":
                huaweiNetwork.loadBannerAd(container, listener);
                break;
        }
    }



    // Khởi tạo và tải quảng cáo
    public void createBannerAd(FrameLayout container, ShimmerFrameLayout shimmer, RelativeLayout adContainer, boxxInterstitialListener...callback) {
        // With nothing to load, the banner area collapses as on a failed load.
        if (boxxConfig.adsData == null || boxxConfig.adsData.getBannerNetwork() == null) {
            shimmer.stopShimmer();
            adContainer.setVisibility(View.GONE);
            return; // Không thực hiện nếu dữ liệu quảng cáo không hợp lệ
        }

        String activeNetwork = boxxConfig.adsData.getBannerNetwork();
        // Forwards events the same way as the single-container overload, and also handles the
        // placeholder before forwarding each load result.
        boxxBannerListener listener = new boxxBannerListener() {
            @Override
            public void onAdLoaded() {
                // On success only the shimmer is hidden; adContainer is left as it is.
                shimmer.stopShimmer();
                shimmer.setVisibility(View.GONE);
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onAdLoadFailed() {
                // On failure the whole adContainer is set to GONE, so the space reserved for the
                // ad collapses.
                shimmer.stopShimmer();
                adContainer.setVisibility(View.GONE);
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoadFailed();
                }
            }

            @Override
            public void onAdClicked() {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdClicked();
                }
            }

            @Override
            public void onAdDisplayed() {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdDisplayed();
                }
            }

            @Override
            public void onAdClosed() {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdClosed();
                }
            }
        };

        // Here an unmatched name also leaves the shimmer running, since no listener event ever
        // arrives.
        switch (activeNetwork) {
            case "admob":
                admobNetwork.loadBannerAd(container, listener);
                break;
            case "wortise":
                wortiseNetwork.loadBannerAd(container, listener);
                break;
            case "unity":
                unityNetwork.loadBannerAd(container, listener);
                break;
            case "facebook":
                facebookNetwork.loadBannerAd(container, listener);
                break;
            case "applovin":
                applovinNetwork.loadBannerAd(container, listener);
                break;
            case "huawei":
                huaweiNetwork.loadBannerAd(container, listener);
                break;
        }
    }

}
