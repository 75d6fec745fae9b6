/*
 * Wraps the AppLovin MAX SDK behind boxxAdNetwork, loading banner, interstitial, native and
 * rewarded ads from the ad-unit IDs in boxxConfig.adsData and relaying SDK events to the optional
 * first listener passed to each call. The interstitial and rewarded ads are kept in fields between
 * load and show. Each show method swaps the load-time SDK listener for one bound to the show
 * callback, and once the ad is hidden it calls the load method again so another ad is ready. A
 * show does nothing but log until a load has made the ad ready, and every SDK object is built on
 * the Activity given to the constructor.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxAdNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxBannerListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxInterstitialListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxNativeListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxRewardListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;

public class boxxApplovinNetwork implements boxxAdNetwork {
    private MaxInterstitialAd mInterstitialAd;
    private MaxRewardedAd rewardedAdMAx;
    private MaxAdView adView;
    private final Activity activity;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAdMAx;

    public boxxApplovinNetwork(Activity activity){
        this.activity = activity;
    }

    @Override
    public String getName() {
        return "applovin";
    }

    @Override
    public void bannerDestroy(){
        if(adView!=null){
            adView.destroy();
        }
    }

    @Override
    public void loadBannerAd(final FrameLayout adLayout, final boxxBannerListener... callback) {
        // Each call builds a new view and overwrites the field, so bannerDestroy acts on the most
        // recently requested banner only.
        adView = new MaxAdView(boxxConfig.adsData.getApplovinBanner(), activity);

        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                // The banner fills the container's width, and its height comes from the
                // banner_height dimension resource, converted to pixels.
                int heightPx = activity.getResources().getDimensionPixelSize( R.dimen.banner_height );
                adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));

                adView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

                // Clearing the container first makes a reload replace the shown banner instead of
                // stacking a second one under it.
                adLayout.removeAllViews();
                adLayout.addView(adView);

                // The listener is a varargs parameter, and only its first element is used; with no
                // argument, or a null first one, events are dropped silently.
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdDisplayed();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdClosed();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdClicked();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdLoadFailed();
                }
            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }
        });
        // The listener is attached before loading, so no load result can arrive without a handler.
        adView.loadAd();
    }

    @Override
    public void loadInterstitialAd(final boxxInterstitialListener... callback) {
        // The interstitial this load replaces is released first.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        mInterstitialAd = new MaxInterstitialAd(boxxConfig.adsData.getApplovinInterstitial(), activity);
        mInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Clearing the field makes a later showInterstitialAd log "not ready" instead of
                // touching the failed ad.
                mInterstitialAd = null;
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdLoadFailed();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });
        mInterstitialAd.loadAd();
    }

    @Override
    public void showInterstitialAd(final boxxInterstitialListener callback) {
        // This guard covers both a load that was never made and one still in flight or cleared by
        // failure.
        if (mInterstitialAd==null || !mInterstitialAd.isReady()){
            Log.d("boxxApplovinNetwork","The interstitial ad wasn't ready yet.");
            return;
        }
        if (callback != null){
            // This replaces the load-time listener, so from here on only the show callback hears
            // events for this ad.
            mInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    callback.onAdLoaded();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    callback.onAdDisplayed();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // On close, a fresh interstitial is requested before onAdClosed is reported,
                    // and its load result is sent to the same show callback. loadInterstitialAd
                    // destroys the ad just shown and installs its own listener on the new one.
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

                @Override
                public void onAdClicked(MaxAd ad) {
                    callback.onAdClicked();
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // A failure reported under the show listener also clears the field, so the
                    // next show is refused until a new load succeeds.
                    mInterstitialAd = null;
                    callback.onAdLoadFailed();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    callback.onAdDisplayFailed();
                }
            });
            // The listener must be in place before showAd, or the display and close events would
            // go to the load-time listener.
            mInterstitialAd.showAd();
        }else{
            Log.d("boxxApplovinNetwork","The interstitial ad callback is null.");
            return;
        }
    }

    @Override
    public void loadNativeAd(final FrameLayout adLayout, final boxxNativeListener... callback) {
        // A new loader is made per call, but nativeAdMAx persists across calls so the previously
        // loaded ad can be destroyed when a newer one arrives.
        nativeAdLoader = new MaxNativeAdLoader(boxxConfig.adsData.getApplovinNative(), activity);
        // A failed load is tried again at most twice for this call.
        final int[] retriesLeft = {2};
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd maxAd) {
                // Clean up any pre-existing native ad.
                if (nativeAdMAx != null) {
                    // Without this, each reload would leave the earlier native ad alive after its
                    // view is removed.
                    nativeAdLoader.destroy(nativeAdMAx);
                }

                // Save ad for cleanup.
                nativeAdMAx = maxAd;

                // Add ad view to view.
                adLayout.removeAllViews();
                adLayout.addView(nativeAdView);

                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                // The post-decrement counts down 2 → 1 → 0 → -1: the first two failures trigger a
                // reload, and the third does not, so there are at most three load attempts in all.
                // The callback hears onAdLoadFailed on every failure, including the ones that are
                // retried.
                if (retriesLeft[0]-- > 0) {
                    nativeAdLoader.loadAd();
                }
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdLoadFailed();
                }
            }
        });
        nativeAdLoader.loadAd();
    }

    @Override
    public void loadRewardAd(boxxRewardListener... callback) {
        // The instance is fetched by ad-unit ID, and the listener set next replaces whatever
        // listener it had before.
        rewardedAdMAx = MaxRewardedAd.getInstance( boxxConfig.adsData.getApplovinReward(), activity );
        rewardedAdMAx.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {

            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {

                // Under the load-time listener, a reward starts the next load with the same
                // callbacks; onAdHidden below does the same.
                loadRewardAd(callback);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

                // Hiding the ad also reloads with the original callbacks, so a shown ad may
                // trigger two load calls, one here and one from onUserRewarded.
                loadRewardAd(callback);
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (callback.length>0 && callback[0]!=null){
                    callback[0].onAdLoadFailed();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });
        rewardedAdMAx.loadAd();
    }

    @Override
    public void showRewardAd(final boxxRewardListener callback) {
        // Same readiness rule as the interstitial: without a prior successful load, nothing is
        // shown and the callback is not called.
        if (rewardedAdMAx==null || !rewardedAdMAx.isReady()){
            Log.d("boxxApplovinNetwork","The rewarded ad wasn't ready yet.");
            return;
        }
        if (callback != null){
            // Swapping in this listener routes the reward, display and close events of this
            // showing to the show callback rather than to the load-time one.
            rewardedAdMAx.setListener(new MaxRewardedAdListener() {
                @Override
                public void onRewardedVideoStarted(MaxAd ad) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {

                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    // The next rewarded ad is requested from onAdHidden, not here.
                    callback.onAdRewarded();
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    callback.onAdLoaded();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    callback.onAdDisplayed();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    callback.onAdClosed();
                    // The reload reuses the show callback as its load callback, so that callback's
                    // onAdLoaded or onAdLoadFailed later reports on the next ad.
                    loadRewardAd(callback);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    callback.onAdClicked();
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    callback.onAdLoadFailed();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    callback.onAdDisplayFailed();
                }
            });
            // The ad is shown only after its listener is set, so the reward event reaches
            // callback.onAdRewarded.
            rewardedAdMAx.showAd();
        }else{
            Log.d("boxxApplovinNetwork","The rewarded ad callback is null.");
            return;
        }
    }
}
