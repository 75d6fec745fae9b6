/*
 * Wraps the Wortise ad SDK behind the boxxAdNetwork interface, so one Activity can load and show
 * banner, interstitial, rewarded and native ads, with unit IDs read from boxxConfig.adsData. Load
 * methods pass load success or failure to the first listener given, if there is one. The show
 * methods swap in an SDK listener that forwards display, click, close and reward events, and on
 * dismissal they start loading the next ad with the same callback. The interstitial and rewarded
 * show methods read fields that only their load methods set, so a load must come first. Native ads
 * are inflated into a NativeAdView, filled by populateUnifiedNativeAdView and placed in the
 * caller's layout.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxAdNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxBannerListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxInterstitialListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxNativeListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxRewardListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.wortise.ads.AdError;
import com.wortise.ads.AdSize;
import com.wortise.ads.banner.BannerAd;
import com.wortise.ads.interstitial.InterstitialAd;
import com.wortise.ads.natives.GoogleNativeAd;
import com.wortise.ads.rewarded.RewardedAd;
import com.wortise.ads.rewarded.models.Reward;

import java.util.Objects;

public class boxxWortiseNetwork implements boxxAdNetwork, LifecycleObserver {
    /**
     * Holds the banner from the latest loadBannerAd call, and bannerDestroy acts only on this
     * instance.
     */
    private BannerAd mBannerAd;
    private final Activity activity;
    /**
     * Set by loadInterstitialAd and read without a null check by showInterstitialAd, so loading
     * has to happen before showing.
     */
    private InterstitialAd mInterstitial;
    /**
     * Set by loadRewardAd, and showRewardAd dereferences it directly, so the load has to come
     * first.
     */
    private RewardedAd mRewardedAd;

    /**
     * The activity serves as the context for every SDK ad object, as the inflater for the native
     * layout, and as the source of the screen width.
     */
    public boxxWortiseNetwork(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bannerDestroy() {
        // This check lets bannerDestroy run safely before any banner was loaded; the field still
        // points to the destroyed banner afterwards.
        if(mBannerAd != null) {
            mBannerAd.destroy();
        }
    }
    @Override
    public void loadBannerAd(final FrameLayout parentLayout, final boxxBannerListener ...callback) {
        // Each call builds a new BannerAd and adds it to parentLayout without removing existing
        // children, unlike loadNativeAd, which clears its layout first.
        mBannerAd = new BannerAd(activity);
        mBannerAd.setBackgroundColor(Color.TRANSPARENT);
        mBannerAd.setAdUnitId(boxxConfig.adsData.getWortiseBanner());
        // The width is the screen width in dp from getWidth and the height is 50, so a 1080 px
        // screen at density 2.75 gives a 392 by 50 banner.
        mBannerAd.setAdSize(new AdSize(getWidth(activity), 50));
        mBannerAd.setListener(new BannerAd.Listener() {
            @Override
            public void onBannerFailed(@NonNull BannerAd bannerAd, @NonNull AdError error) {
                // Callers may pass no listener at all; only the first element of the varargs array
                // is used, and a null first element is skipped.
                if(callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoadFailed();
                }
            }

            @Override
            public void onBannerClicked(@NonNull BannerAd bannerAd) {
                if(callback.length > 0 && callback[0] != null) {
                    callback[0].onAdClicked();
                }
            }

            @Override
            public void onBannerLoaded(@NonNull BannerAd ad) {
                if(callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoaded();
                }
            }
        });
        // Load results arrive through the listener above, so the view is attached right away and
        // shows content once the SDK fills it.
        mBannerAd.loadAd();
        parentLayout.addView(mBannerAd);
    }

    @Override
    public void loadInterstitialAd(final boxxInterstitialListener ...callback) {

        // Each call replaces mInterstitial, destroying any ad loaded earlier, shown or not.
        if (mInterstitial != null) {
            mInterstitial.destroy();
        }
        // Each load creates a fresh instance bound to the current interstitial unit ID from the
        // config.
        mInterstitial = new InterstitialAd(activity, boxxConfig.adsData.getWortiseInterstitial());
        mInterstitial.setListener(new InterstitialAd.Listener() {
            @Override
            public void onInterstitialFailed(@NonNull InterstitialAd ad, @NonNull AdError error) {
                if(callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoadFailed();
                }
            }

            // Shown, clicked and dismissed events are ignored while loading; they only reach a
            // callback after showInterstitialAd installs its own listener.
            @Override
            public void onInterstitialShown(@NonNull InterstitialAd ad) {

            }

            @Override
            public void onInterstitialClicked(@NonNull InterstitialAd ad) {

            }

            @Override
            public void onInterstitialDismissed(@NonNull InterstitialAd ad) {

            }

            @Override
            public void onInterstitialLoaded(@NonNull InterstitialAd ad) {
                if(callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoaded();
                }
            }
        });
        mInterstitial.loadAd();
    }

    @Override
    public void showInterstitialAd(final boxxInterstitialListener callback) {

        // isAvailable is true only after a successful load; if loadInterstitialAd never ran,
        // mInterstitial is null here and the call throws.
        if (mInterstitial.isAvailable()) {
            if(callback != null) {

                // This replaces the load listener, so events from this showing go to this
                // callback, and the non-null check above is needed because every method here calls
                // it directly.
                mInterstitial.setListener(new InterstitialAd.Listener() {
                    @Override
                    public void onInterstitialShown(@NonNull InterstitialAd ad) {
                        callback.onAdDisplayed();
                    }

                    @Override
                    public void onInterstitialFailed(@NonNull InterstitialAd ad, @NonNull AdError error) {
                        callback.onAdLoadFailed();
                    }

                    @Override
                    public void onInterstitialClicked(@NonNull InterstitialAd ad) {
                        callback.onAdClicked();
                    }

                    @Override
                    public void onInterstitialDismissed(@NonNull InterstitialAd ad) {
                        // Reloading first destroys this dismissed ad and queues the next one, so
                        // the same callback will get onAdLoaded or onAdLoadFailed again for the
                        // new load, after onAdClosed.
                        loadInterstitialAd(callback);
                        callback.onAdClosed();
                    }

                    @Override
                    public void onInterstitialLoaded(@NonNull InterstitialAd ad) {
                        callback.onAdLoaded();
                    }
                });
                mInterstitial.showAd();
            } else {
                // A ready ad is not shown when no callback is supplied.
                Log.d("boxxWortiseNetwork", "The interstitial ad callback is null.");
            }
        } else {
            Log.d("boxxWortiseNetwork", "The interstitial ad wasn't ready yet.");
        }
    }

    @Override
    public void loadNativeAd(final FrameLayout adLayout, final boxxNativeListener... callback) {

        // The listener is built first because the GoogleNativeAd constructor takes it.
        final GoogleNativeAd.Listener adListener = new GoogleNativeAd.Listener() {
            @Override
            public void onNativeLoaded(@NonNull GoogleNativeAd googleAd, @NonNull NativeAd nativeAd) {
                // The caller is told the ad loaded before the view is filled and attached.
                if(callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoaded();
                }
                // Inflating with a null parent means the root's layout params from the XML are not
                // applied; the view gets default params when added to adLayout.
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.boxxnative_ad_admob, null);
                populateUnifiedNativeAdView(nativeAd, adView);
                // Clearing adLayout first keeps only one native ad view in it when loads repeat.
                adLayout.removeAllViews();
                adLayout.addView(adView);
            }

            @Override
            public void onNativeFailed(@NonNull GoogleNativeAd googleAd, @NonNull AdError error) {
                if(callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoadFailed();
                }
            }

            @Override
            public void onNativeImpression(@NonNull GoogleNativeAd googleAd) {

            }

            @Override
            public void onNativeClicked(@NonNull GoogleNativeAd googleNativeAd) {

            }
        };

        // No reference to the native ad object is kept in a field; each call creates and loads a
        // new one.
        GoogleNativeAd nativeAd = new GoogleNativeAd(activity, boxxConfig.adsData.getWortiseNative(), adListener);
        // Default options are used, so no native settings are overridden.
        NativeAdOptions options = new NativeAdOptions.Builder().build();
        nativeAd.withNativeAdOptions(options);
        nativeAd.load();
    }

    @Override
    public String getName() {
        // A fixed identifier for this network, returned by getName.
        return "wortise";
    }

    @Override
    public void loadRewardAd(final boxxRewardListener ...callback) {

        // The field is pointed at a new instance without calling destroy on the earlier one,
        // unlike loadInterstitialAd.
        mRewardedAd = new RewardedAd(activity, boxxConfig.adsData.getWortiseReward());
        mRewardedAd.setListener(new RewardedAd.Listener() {
            // During loading only the failed and loaded events are forwarded; show-time events are
            // handled by showRewardAd's listener.
            @Override
            public void onRewardedShown(@NonNull RewardedAd ad) {

            }

            @Override
            public void onRewardedClicked(@NonNull RewardedAd ad) {

            }

            @Override
            public void onRewardedDismissed(@NonNull RewardedAd ad) {

            }

            @Override
            public void onRewardedCompleted(@NonNull RewardedAd ad, @NonNull Reward reward) {

            }

            @Override
            public void onRewardedFailed(@NonNull RewardedAd ad, @NonNull AdError error) {
                if(callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoadFailed();
                }
            }

            @Override
            public void onRewardedLoaded(@NonNull RewardedAd ad) {
                if(callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoaded();
                }
            }
        });
        mRewardedAd.loadAd();
    }

    @Override
    public void showRewardAd(final boxxRewardListener callback) {

        // Same precondition as the interstitial: loadRewardAd must have run, or mRewardedAd is
        // null and this call throws.
        if (mRewardedAd.isAvailable()) {
            if(callback != null) {

                mRewardedAd.setListener(new RewardedAd.Listener() {
                    @Override
                    public void onRewardedShown(@NonNull RewardedAd ad) {
                        callback.onAdDisplayed();
                    }

                    @Override
                    public void onRewardedClicked(@NonNull RewardedAd ad) {
                        callback.onAdClicked();
                    }

                    @Override
                    public void onRewardedDismissed(@NonNull RewardedAd ad) {
                        // The next rewarded ad is queued before the caller hears about the close,
                        // with the same callback receiving its load result.
                        loadRewardAd(callback);
                        callback.onAdClosed();
                    }

                    @Override
                    public void onRewardedCompleted(@NonNull RewardedAd ad, @NonNull Reward reward) {
                        // The reward is reported from the completion event, separate from
                        // dismissal, and the Reward object's contents are not passed to the
                        // callback.
                        callback.onAdRewarded();
                    }

                    @Override
                    public void onRewardedFailed(@NonNull RewardedAd ad, @NonNull AdError error) {
                        callback.onAdLoadFailed();
                    }

                    @Override
                    public void onRewardedLoaded(@NonNull RewardedAd ad) {
                        callback.onAdLoaded();
                    }
                });

                mRewardedAd.showAd();
            } else {
                // No ad is shown without a callback, even when one is available.
                Log.d("boxxWortiseNetwork", "The rewarded ad callback is null.");
            }
        } else {
            Log.d("boxxWortiseNetwork", "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Returns the default display's width in dp, found by dividing pixels by density and
     * truncating, so 720 px at density 2.0 gives 360.
     */
    static int getWidth(Activity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        return (int) (widthPixels / density);
    }

    /**
     * Populates a {@link NativeAdView} object with data from a given
     * {@link NativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    static void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // Each findViewById returns null if the inflated layout lacks that id, and the
        // requireNonNull calls below turn that into a NullPointerException, so boxxnative_ad_admob
        // must contain every one of these ids.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline is guaranteed to be in every NativeAd.
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());


        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space in the layout, so the other assets stay in place
            // when the body is missing.
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // The icon uses GONE instead, so the layout collapses the icon's space when there is no
        // icon.
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            // The icon is made visible again because a recycled view may have been set to GONE by
            // an earlier ad.
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating is a Double from the ad; floatValue converts it for RatingBar.setRating, and
        // a null rating hides the bar.
        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // The advertiser follows the same pattern: hidden without data, text set and then made
        // visible with it.
        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }
}
