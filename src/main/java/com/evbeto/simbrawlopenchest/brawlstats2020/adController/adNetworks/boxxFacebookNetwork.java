/*
 * Wraps the com.facebook.ads SDK behind boxxAdNetwork, loading banner, interstitial and native ads
 * from the placement IDs in boxxConfig.adsData, while the rewarded-ad methods do nothing. Each SDK
 * listener is attached through a load config at load time. For the interstitial, the load-time
 * listener sends load results to the load callback and passes display, dismiss and click events on
 * to showListener, which showInterstitialAd sets just before showing. After a dismissal, the
 * interstitial reloads itself, reporting to the same show callback.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxAdNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxBannerListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxInterstitialListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxNativeListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxRewardListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class boxxFacebookNetwork implements boxxAdNetwork {
    /**
     * Replaced by each loadInterstitialAd; showInterstitialAd reads it to decide whether an ad is
     * ready.
     */
    private InterstitialAd mInterstitialAd;
    // The listener of the latest show. The SDK takes a listener only in the load config, so the
    // load-time listener passes the show events on to this one.
    private InterstitialAdListener showListener;
    private AdView adView;
    private NativeAd nativeAdFan;
    /**
     * Context for every SDK object and inflated view built here; it is set once in the
     * constructor.
     */
    Activity activity;
    public boxxFacebookNetwork(Activity activity){
        this.activity = activity;
    }

    @Override
    public String getName() {
        return "facebook";
    }

    @Override
    public void bannerDestroy(){
        if(adView!=null){
            adView.destroy();
        }
    }

    @Override
    public void loadBannerAd(final FrameLayout adLayout, final boxxBannerListener... callback){
        // Create a banner's ad view with the configured placement ID.
        adView = new AdView(activity, boxxConfig.adsData.getFacebookBanner(), AdSize.BANNER_HEIGHT_50);

        // The ad view is added to the layout once the ad has loaded
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdLoadFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The banner is appended to adLayout only on a successful load, and any existing
                // children of the container are left in place.
                adLayout.addView(adView);
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdClicked();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // The impression log is what this class reports to the listener as "displayed".
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdDisplayed();
                }
            }
        };

        // Create a load config with an ad listener
        AdView.AdViewLoadConfig loadAdConfig =
                adView.buildLoadAdConfig().withAdListener(adListener).build();

        // Load the ad
        adView.loadAd(loadAdConfig);
    }

    @Override
    public void loadInterstitialAd(final boxxInterstitialListener... callback) {
        // Instantiate an InterstitialAd object.
        mInterstitialAd = new InterstitialAd(activity, boxxConfig.adsData.getFacebookInter());

        // Load outcomes go to the load callback, and the display, dismiss and click events are
        // sent on to showListener.
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Before any show has set showListener, display events are dropped. The field
                // outlives reloads, so it keeps pointing at the last show's listener.
                if (showListener != null) {
                    showListener.onInterstitialDisplayed(ad);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (showListener != null) {
                    showListener.onInterstitialDismissed(ad);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors reach only the load callback, since the load-time listener does not pass
                // onError on to showListener.
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdLoadFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (showListener != null) {
                    showListener.onAdClicked(ad);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Pass the ad listener to the load config builder
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig =
                mInterstitialAd.buildLoadAdConfig().withAdListener(adListener).build();

        // Load the ad
        mInterstitialAd.loadAd(loadAdConfig);
    }

    @Override
    public void showInterstitialAd(final boxxInterstitialListener callback) {
        // isAdLoaded tells a finished load apart from one still in progress or failed.
        if (mInterstitialAd.isAdLoaded()){
            if (callback != null){
                // The listener is stored before show() so that the load-time listener can pass the
                // display event on to it.
                showListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        callback.onAdDisplayed();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // On dismissal, the next interstitial is requested before onAdClosed is
                        // reported, and its load result goes to the same show callback. Since
                        // showListener is unchanged, the next ad's show events would also reach
                        // this callback until another show replaces it.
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
                    public void onError(Ad ad, AdError adError) {
                        callback.onAdLoadFailed();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        callback.onAdLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        callback.onAdClicked();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                mInterstitialAd.show();
            }else{
                Log.d("boxxFacebookNetwork","The interstitial ad callback is null.");
                return;
            }
        }else{
            Log.d("boxxFacebookNetwork","The interstitial ad wasn't ready yet.");
            return;
        }
    }

    @Override
    public void loadNativeAd(final FrameLayout adLayout, final boxxNativeListener... callback) {
        // Instantiate a NativeAd object.
        nativeAdFan = new NativeAd(activity, boxxConfig.adsData.getFacebookNative());

        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdLoadFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // If a newer loadNativeAd has replaced nativeAdFan, this result belongs to a stale
                // request: it is dropped without rendering and without calling the listener.
                if (nativeAdFan != ad) {
                    return;
                }

                // Unregister any previous ad
                nativeAdFan.unregisterView();

                // Inflate the ad view into a NativeAdLayout container.
                NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
                // Inflating without attaching to the parent and then adding the view explicitly
                // lets adView be used as the LinearLayout root of the ad content.
                LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.boxxnative_ad_fan, nativeAdLayout, false);
                nativeAdLayout.addView(adView);
                // The new ad layout is appended to adLayout, and existing children are not
                // removed.
                adLayout.addView(nativeAdLayout);

                // Add the AdOptionsView
                LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
                // The AdChoices view is added only when the layout provides its container.
                if (adChoicesContainer != null) {
                    adChoicesContainer.removeAllViews();
                    AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAdFan, nativeAdLayout);
                    adChoicesContainer.addView(adOptionsView, 0);
                }

                // Create native UI using the ad metadata.
                MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAdFan.getAdvertiserName());
                nativeAdBody.setText(nativeAdFan.getAdBodyText());
                nativeAdSocialContext.setText(nativeAdFan.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeAdFan.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAdFan.getAdCallToAction());
                sponsoredLabel.setText(nativeAdFan.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // Only the title and the call-to-action button take clicks; the media and icon
                // views are registered separately.
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAdFan.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
                // The listener is notified only after the view is built and registered for
                // interaction.
                if (callback.length > 0 && callback[0]!=null){
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Create a load config with an ad listener
        NativeAd.NativeAdLoadConfigBuilder nativeAdBuilder =
                nativeAdFan.buildLoadAdConfig().withAdListener(adListener);

        // Load the ad into the view
        nativeAdFan.loadAd(nativeAdBuilder.build());
    }

    /**
     * Rewarded ads are not implemented for this network: the call does nothing and never notifies
     * the listener.
     */
    @Override
    public void loadRewardAd(boxxRewardListener... callback) {

    }

    /**
     * No ad is shown, and the callback never receives any event, including a failure.
     */
    @Override
    public void showRewardAd(boxxRewardListener callback) {

    }
}
