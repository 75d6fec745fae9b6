/*
 * Wraps the Unity Ads library behind the boxxAdNetwork interface, using placement ids from
 * boxxConfig.adsData. Banners use a BannerView as wide as the screen in density-independent
 * pixels. Interstitial and rewarded ads go through the static UnityAds.load and UnityAds.show
 * calls. Two flags record load results, and each show method checks its flag before it shows. Once
 * a show completes, a reload starts that reports to the same callback. loadNativeAd has an empty
 * body.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxAdNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxBannerListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxInterstitialListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxNativeListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxRewardListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class boxxUnityNetwork implements boxxAdNetwork {

    private final Activity activity;
    /**
     * Kept so that the next banner load and bannerDestroy can reach the banner shown last.
     */
    private BannerView bannerViewUnity;

    /**
     * Only the load listeners set these flags. A show does not clear them, so after one success a
     * flag stays true until a later load fails.
     */
    boolean interstitialAdLoaded = false;
    boolean rewardedAdLoaded = false;


    public boxxUnityNetwork(Activity activity){
        this.activity = activity;
    }

    public String getName(){
        return "unity";
    }

    @Override
    public void bannerDestroy() {
        if(bannerViewUnity != null){
            bannerViewUnity.destroy();
        }
    }

    /**
     * Only the first listener in the list is used, and an empty list is allowed.
     */
    public void loadBannerAd(FrameLayout layout, boxxBannerListener... callback){

        // A banner loaded earlier into this same layout is destroyed before it is replaced.
        if (bannerViewUnity != null && bannerViewUnity.getParent() == layout) {
            bannerViewUnity.destroy();
        }
        // Width comes from getWidth and height is fixed at 50. For example, a 392-wide screen
        // gives a 392x50 banner.
        bannerViewUnity = new BannerView(activity, boxxConfig.adsData.getUnityBanner(), new UnityBannerSize(getWidth(activity), 50));
        bannerViewUnity.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView view) {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onBannerShown(BannerView view) {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdDisplayed();
                }
            }

            @Override
            public void onBannerClick(BannerView view) {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdClicked();
                }
            }

            @Override
            public void onBannerFailedToLoad(BannerView view, BannerErrorInfo errorInfo) {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoadFailed();
                }
            }

            @Override
            public void onBannerLeftApplication(BannerView view) {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdClosed();
                }
            }
        });
        // The request starts before the banner is attached. With a null layout the banner still
        // loads but is never shown on screen.
        bannerViewUnity.load();
        if (layout != null) {
            // Removes every child, including the old banner destroyed above, before the new banner
            // is added.
            layout.removeAllViews();
            bannerViewUnity.setGravity(Gravity.CENTER);
            layout.addView(bannerViewUnity);
        }
    }

    public void loadInterstitialAd(boxxInterstitialListener... callback){
        IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // Set before the callback runs, so a show requested from inside onAdLoaded already
                // passes the check.
                interstitialAdLoaded = true;
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                interstitialAdLoaded = false;
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoadFailed();
                }
            }
        };
        UnityAds.load(boxxConfig.adsData.getUnityInterstitial(), loadListener);
    }


    public void showInterstitialAd(boxxInterstitialListener callback){
        // Goes by the flag rather than asking the SDK, so a show can be attempted with a stale
        // true value.
        if (interstitialAdLoaded) {
            if (callback != null) {
                IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        // A failed show is only reported, and no reload starts.
                        callback.onAdDisplayFailed();
                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        callback.onAdDisplayed();
                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {
                        callback.onAdClicked();
                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        // Starts the reload first and then reports onAdClosed. The reload result
                        // reaches the same callback later.
                        loadInterstitialAd(new boxxInterstitialListener() {
                            @Override
                            public void onAdLoaded() {
                                callback.onAdLoaded();
                            }

                            @Override
                            public void onAdLoadFailed() {
                                callback.onAdLoadFailed();
                            }
                        });
                        callback.onAdClosed();
                    }
                };
                UnityAds.show(activity, boxxConfig.adsData.getUnityInterstitial(), showListener);
            }else{
                Log.d("boxxUnityNetwork", "The interstitial ad callback is null.");
            }
        }else{
            Log.d("boxxUnityNetwork", "The interstitial ad wasn't ready yet.");
        }
    }

    @Override
    public void loadNativeAd(FrameLayout layout, boxxNativeListener... callback) {

    }

    public void loadRewardAd(boxxRewardListener... callback){
        IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                rewardedAdLoaded = true;
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                rewardedAdLoaded = false;
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoadFailed();
                }
            }
        };
        UnityAds.load(boxxConfig.adsData.getUnityReward(), loadListener);
    }


    /**
     * Works like showInterstitialAd, but the close is not reported as onAdClosed, and the reward
     * depends on how the show completed.
     */
    public void showRewardAd(boxxRewardListener callback){
        if (rewardedAdLoaded) {
            if (callback != null) {
                IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        callback.onAdDisplayFailed();
                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        callback.onAdDisplayed();
                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {
                        callback.onAdClicked();
                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        // The reward is paid only for the COMPLETED state. For any other
                        // completion state the reload still runs, with no reward.
                        if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                            callback.onAdRewarded();
                        }
                        loadRewardAd(callback);
                    }
                };
                UnityAds.show(activity, boxxConfig.adsData.getUnityReward(), showListener);
            }else{
                Log.d("boxxUnityNetwork", "The rewarded ad callback is null.");
            }
        }else{
            Log.d("boxxUnityNetwork", "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Returns the display width in density-independent pixels, with the fraction dropped. For
     * example, 1080 px at density 2.75 gives 392.72, which becomes 392.
     */
    static int getWidth(Activity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        return (int) (widthPixels / density);
    }
}
