/*
 * Wraps the HMS Ads library behind the boxxAdNetwork interface, covering banner, interstitial,
 * native and rewarded ads, with every ad unit id read from boxxConfig.adsData. One interstitial
 * and one rewarded ad object are created in the constructor and shared by the load and show calls,
 * so load must run before show. A show goes ahead only when that object reports it is loaded and a
 * callback is given; otherwise it just logs. Closing an interstitial, or closing or earning a
 * rewarded ad, starts a new load that reports to the same callback. Every load method takes an
 * optional listener list and reports only to its first, non-null entry.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxAdNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxBannerListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxInterstitialListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxNativeListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxRewardListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

public class boxxHuaweiNetwork implements boxxAdNetwork {

    /**
     * Builds every ad object and view, and hosts interstitial and rewarded shows.
     */
    private final Activity activity;

    /**
     * The load and show calls share this object, and each call sets a new listener on it. The
     * listener set by show therefore replaces the one set by the last load.
     */
    private final InterstitialAd mInterstitialAd;
    /**
     * Only the failed-show handler changes this after construction: it puts a new object here, and
     * later loads and shows use that one.
     */
    private RewardAd rewardAd;

    private NativeView nativeView;
    /**
     * Kept so that the next banner load and bannerDestroy can reach the banner shown last.
     */
    private BannerView bannerView;

    public boxxHuaweiNetwork(Activity activity){
        this.activity = activity;

        mInterstitialAd = new InterstitialAd(activity);

        mInterstitialAd.setAdId(boxxConfig.adsData.getHuaweiInter());

        // The field has no value yet while the constructor runs, so this branch runs at each
        // construction. No ad request is made until a load method is called.
        if (rewardAd == null) {
            rewardAd = new RewardAd(activity, boxxConfig.adsData.getHuaweiReward());
        }
    }

    public String getName(){
        return "huawei";
    }

    /**
     * Only destroys the banner. It stays in its layout and the field keeps pointing at it, so a
     * later load into the same layout still finds it and removes it.
     */
    public void bannerDestroy(){
        if(bannerView != null){
            bannerView.destroy();
        }
    }

    /**
     * Each call builds a new BannerView. An empty listener list is allowed, and entries after the
     * first are ignored.
     */
    public void loadBannerAd(FrameLayout layout, boxxBannerListener... callback){
        // A banner loaded earlier into this same layout is destroyed and taken out first.
        if (bannerView != null && bannerView.getParent() == layout) {
            bannerView.destroy();
            layout.removeView(bannerView);
        }
        bannerView = new BannerView(activity);
        bannerView.setAdId(boxxConfig.adsData.getHuaweiBanner());

        // Fixed 360x57 size, whatever the width of the layout.
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);

        // Asks the SDK to refresh the banner every 60 seconds.
        bannerView.setBannerRefresh(60);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoadFailed();
                }

            }

            @Override
            public void onAdOpened() {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdDisplayed();
                }
            }

            @Override
            public void onAdClicked() {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdClosed();
                }
            }
        });
        // A freshly built banner has no parent, so the removeView call changes nothing, and
        // addView attaches it before the request is sent.
        layout.removeView(bannerView);
        layout.addView(bannerView);
        // Obtain an ad request.
        AdParam adParam = new AdParam.Builder().build();
        // Load the ad.
        bannerView.loadAd(adParam);
    }

    /**
     * The load result is reported through a listener set here, which replaces the one left by an
     * earlier load or show.
     */
    public void loadInterstitialAd(boxxInterstitialListener... callback){

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoadFailed();
                }
            }
        });

        AdParam adParam = new AdParam.Builder().build();
        mInterstitialAd.loadAd(adParam);
    }

    public void showInterstitialAd(boxxInterstitialListener callback){
        // Checks readiness before the callback, so a null callback with no ad loaded logs only the
        // not-ready message.
        if (mInterstitialAd.isLoaded()) {
            if (callback != null) {
                // This listener replaces the load listener, so the caller hears about open, click
                // and close from here on.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        callback.onAdDisplayed();
                    }
                    @Override
                    public void onAdClicked() {
                        callback.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        // The reload starts before onAdClosed is reported. Its result arrives
                        // later through the same callback, so onAdLoaded or onAdLoadFailed follows
                        // the close.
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
                });
                mInterstitialAd.show(activity);
            } else {
                Log.d("boxxHuaweiNetwork", "The interstitial ad callback is null.");
            }
        }else{
            Log.d("boxxHuaweiNetwork", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * A new loader is built on each call. No view is attached until an ad arrives, and on failure
     * the layout is left as it was.
     */
    public void loadNativeAd(FrameLayout layout, boxxNativeListener... callback){

        nativeView = new NativeView(activity);

        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, boxxConfig.adsData.getHuaweiNative());

        builder.setNativeAdLoadedListener(nativeAd -> {
            if (callback.length > 0 && callback[0] != null) {
                // The caller is told about the load before the view is inflated and attached.
                callback[0].onAdLoaded();
            }

            // The field now points at the inflated view in place of the one made at the start of
            // the call.
            nativeView = (NativeView) activity.getLayoutInflater().inflate(R.layout.boxxnative_ad_huawei, null);
            initNativeAdView(nativeAd, nativeView);
            // Clears every child of the layout, not just an earlier native ad, so only the new ad
            // view remains.
            layout.removeAllViews();
            layout.addView(nativeView);
        })
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        if (callback.length > 0 && callback[0] != null) {
                            callback[0].onAdLoadFailed();
                        }
                    }
                });
        NativeAdLoader nativeAdLoader = builder.build();
        // Load the ad.
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    /**
     * Loads into whichever RewardAd the field holds now. A new listener is passed with each
     * request.
     */
    public void loadRewardAd(boxxRewardListener... callback){
        RewardAdLoadListener listener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoadFailed();
                }
            }
        };
        rewardAd.loadAd(new AdParam.Builder().build(), listener);
    }

    @Override
    public void showRewardAd(boxxRewardListener callback) {
        // Reads isLoaded on the current field, so this and the null check both act on the object
        // in place at call time.
        if (rewardAd.isLoaded()) {
            if (rewardAd != null) {
                if (callback != null) {
                    rewardAd.show(activity, new RewardAdStatusListener() {
                        @Override
                        public void onRewardAdOpened() {
                            callback.onAdDisplayed();
                        }

                        // After a failed show, the shared RewardAd instance is destroyed and a
                        // new one takes its place for later loads; no reload is started here.
                        @Override
                        public void onRewardAdFailedToShow(int errorCode) {
                            callback.onAdDisplayFailed();
                            rewardAd.resume(activity);
                            rewardAd.pause(activity);
                            rewardAd.destroy(activity);
                            rewardAd = new RewardAd(activity, boxxConfig.adsData.getHuaweiReward());
                        }

                        @Override
                        public void onRewardAdClosed() {
                            callback.onAdClosed();
                            // Reloads with the same callback. onRewarded below starts its own
                            // reload, so one show that pays out and closes calls loadRewardAd
                            // twice.
                            loadRewardAd(callback);
                        }

                        @Override
                        public void onRewarded(Reward reward) {
                            // Reported before the reload starts, so the reward reaches the caller
                            // whether or not the next load succeeds.
                            callback.onAdRewarded();
                            loadRewardAd(callback);
                        }
                    });
                }else{
                    Log.d("boxxHuaweiNetwork", "The rewarded ad callback is null.");
                }
            }
        }else{
            Log.d("boxxHuaweiNetwork", "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * The R.layout.boxxnative_ad_huawei layout must hold ad_title and ad_source as TextViews,
     * ad_media as a MediaView and ad_call_to_action as a Button, or the casts fail.
     */
    private void initNativeAdView(NativeAd nativeAd, NativeView nativeView) {
        nativeView.setTitleView(nativeView.findViewById(R.id.ad_title));
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());
        nativeView.setMediaView((MediaView) nativeView.findViewById(R.id.ad_media));
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        nativeView.setAdSourceView(nativeView.findViewById(R.id.ad_source));
        if(nativeAd.getAdSource() != null){
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
            nativeView.getAdSourceView().setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the space the view takes in the layout, so the layout does not shift
            // when the source is missing.
            nativeView.getAdSourceView().setVisibility(View.INVISIBLE);
        }
        nativeView.setCallToActionView(nativeView.findViewById(R.id.ad_call_to_action));
        if(nativeAd.getCallToAction() != null){
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
            nativeView.getCallToActionView().setVisibility(View.VISIBLE);
        }else{
            nativeView.getCallToActionView().setVisibility(View.INVISIBLE);
        }
        // Called last, after every asset view is registered with the NativeView.
        nativeView.setNativeAd(nativeAd);
    }
}
