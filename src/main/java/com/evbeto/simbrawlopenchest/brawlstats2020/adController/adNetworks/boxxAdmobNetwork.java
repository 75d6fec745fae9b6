/*
 * Wraps the Google Mobile Ads SDK behind boxxAdNetwork, reading each unit id from
 * boxxConfig.adsData at the moment a load starts. Banner and native loads put their view into the
 * FrameLayout they are given. Interstitial and rewarded loads keep the loaded ad in a field, and
 * the matching show method uses it up. A show needs an earlier successful load: if the field is
 * null it only logs and returns. On dismissal the field is cleared and a new load starts with the
 * same listener, so one listener also hears the load result of the next ad.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxAdNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxBannerListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxInterstitialListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxNativeListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxRewardListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Google Mobile Ads implementation of boxxAdNetwork. A loaded interstitial or rewarded ad is kept
 * until it is shown or fails to show; only callback[0] of the varargs listeners is used.
 */
public class boxxAdmobNetwork implements boxxAdNetwork {
    /**
     * Used to build views and requests and to show full-screen ads; it is fixed for the object's
     * lifetime.
     */
    private final Activity activity;
    /**
     * Holds the banner from the latest loadBannerAd, which overwrites it on each call;
     * bannerDestroy acts only on this one.
     */
    private AdView adView;
    /**
     * Set between a successful load and the end of a show; null means nothing is ready.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Plays the same role for rewarded ads and is used up by showRewardAd.
     */
    private RewardedAd mRewardedAd;

    public boxxAdmobNetwork(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    public void bannerDestroy() {
        // Before any loadBannerAd the field is null, so calling this first does nothing.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void loadBannerAd(final FrameLayout adLayout, final boxxBannerListener... callback) {
        adView = new AdView(activity);
        adView.setAdUnitId(boxxConfig.adsData.getAdmobBanner());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The varargs array is empty when the caller passes no listener, so both the
                // length check and the null check are needed before callback[0] is read. Any
                // listeners after the first are ignored.
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoadFailed();
                }
            }

            @Override
            public void onAdOpened() {
                // The SDK's opened event reaches the listener as onAdDisplayed.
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
        // The banner goes into the layout at once, replacing what was there; it fills in when
        // the load succeeds.
        adLayout.removeAllViews();
        adLayout.addView(adView);
        // The unit id was read above, so a later change to boxxConfig.adsData affects only the
        // next banner load.
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void loadInterstitialAd(final boxxInterstitialListener... callback) {
        // The unit id is looked up on each call. Changing it between loads, for example by
        // reflection, changes only the next request.
        InterstitialAd.load(activity, boxxConfig.adsData.getAdmobInterstitial(), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The ad is stored before the listener is told, so a listener that calls
                        // showInterstitialAd from onAdLoaded finds it ready.
                        mInterstitialAd = interstitialAd;
                        if (callback.length > 0 && callback[0] != null) {
                            callback[0].onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        // After a failed load the next showInterstitialAd only logs; no listener
                        // method is called.
                        mInterstitialAd = null;
                        if (callback.length > 0 && callback[0] != null) {
                            callback[0].onAdLoadFailed();
                        }
                    }
                });
    }

    @Override
    public void showInterstitialAd(final boxxInterstitialListener callback) {
        // Neither early return reaches the listener. A caller waiting for onAdClosed or
        // onAdDisplayFailed gets neither, so it must know an ad is loaded before it calls this.
        if (mInterstitialAd == null) {
            Log.d("boxxAdmobNetwork", "The interstitial ad wasn't ready yet.");
            return;
        }
        if (callback == null) {
            Log.d("boxxAdmobNetwork", "The interstitial ad callback is null.");
            return;
        }
        // The callback is set again on each show, which ties this show's listener to the ad's
        // full-screen events.
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                callback.onAdDisplayed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                // A failed show drops the ad but, unlike dismissal, starts no new load; another
                // loadInterstitialAd call is needed.
                mInterstitialAd = null;
                callback.onAdDisplayFailed();
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // A shown ad can't be shown again, so it is dropped and a new one requested
                // before the close is reported; its load result reaches the same callback.
                mInterstitialAd = null;
                loadInterstitialAd(callback);
                // The reload above finishes asynchronously, so the listener gets onAdClosed first
                // and the new load's onAdLoaded or onAdLoadFailed after it.
                callback.onAdClosed();
            }
        });
        mInterstitialAd.show(activity);
    }

    @Override
    public void loadNativeAd(final FrameLayout adLayout, final boxxNativeListener... callback) {
        // On success onAdLoaded is reported before the view is inflated and swapped in. On failure
        // only the listener hears of it, and adLayout keeps its current children.
        AdLoader adLoader = new AdLoader.Builder(activity, boxxConfig.adsData.getAdmobNative())
                .forNativeAd(nativeAd -> {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdLoaded();
                    }
                    // The view is inflated with no parent so it can be added below. The layout's
                    // root must be a NativeAdView, or the cast throws ClassCastException.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.boxxnative_ad_admob, null);
                    // The native ad and its view are filled by the static helper on
                    // boxxWortiseNetwork, the same one other networks can call.
                    boxxWortiseNetwork.populateUnifiedNativeAdView(nativeAd, adView);
                    adLayout.removeAllViews();
                    adLayout.addView(adView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        if (callback.length > 0 && callback[0] != null) {
                            callback[0].onAdLoadFailed();
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void loadRewardAd(final boxxRewardListener... callback) {
        // Works like loadInterstitialAd, but the ad is stored in mRewardedAd.
        RewardedAd.load(activity, boxxConfig.adsData.getAdmobReward(), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        if (callback.length > 0 && callback[0] != null) {
                            callback[0].onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        mRewardedAd = null;
                        if (callback.length > 0 && callback[0] != null) {
                            callback[0].onAdLoadFailed();
                        }
                    }
                });
    }

    @Override
    public void showRewardAd(final boxxRewardListener callback) {
        if (mRewardedAd == null) {
            Log.d("boxxAdmobNetwork", "The rewarded ad wasn't ready yet.");
            return;
        }
        if (callback == null) {
            Log.d("boxxAdmobNetwork", "The rewarded ad callback is null.");
            return;
        }
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                callback.onAdDisplayed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                // As with interstitials, a failed show clears the ad without requesting another.
                mRewardedAd = null;
                callback.onAdDisplayFailed();
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                mRewardedAd = null;
                // The reload's result reaches this listener after onAdClosed, because the load is
                // asynchronous.
                loadRewardAd(callback);
                callback.onAdClosed();
            }
        });
        // onAdRewarded comes from the earned-reward hook passed to show, not from the full-screen
        // callback, so it fires only when the SDK grants the reward.
        mRewardedAd.show(activity, rewardItem -> callback.onAdRewarded());
    }
}
