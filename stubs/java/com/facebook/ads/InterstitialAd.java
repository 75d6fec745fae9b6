/* Stand-in for the Meta (Facebook) Audience Network SDK (not the real SDK): only what this app calls; no network access. */
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;

import standin.ads.StandInAds;

/**
 * A full-screen ad. As in the real SDK, a listener reaches the ad only through a load config:
 * loadAd(buildLoadAdConfig().withAdListener(l).build()) attaches l and loads; loadAd() loads without
 * attaching one. show() puts up the placeholder.
 */
public class InterstitialAd implements Ad {
    /**
     * Tracks one full-screen ad: a load sets the loaded flag, and show() clears it and reports
     * display and dismissal; unlike the Meta SDK, this stub never calls onAdClicked.
     */
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        StandInAds.track(context);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    public void loadAd() {
        StandInAds.later(() -> {
            loaded = StandInAds.loads(placementId);
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError());
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        Activity host = StandInAds.host(context);
        if (!loaded || host == null) {
            StandInAds.later(() -> {
                if (listener != null) {
                    listener.onError(this, new AdError());
                }
            });
            return false;
        }
        loaded = false;
        StandInAds.showFullScreen(host, "Meta Audience Network", placementId, () -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
        StandInAds.later(() -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
                listener.onLoggingImpression(this);
            }
        });
        return true;
    }

    public final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener adListener;

        private InterstitialAdLoadConfigBuilder() {}

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(adListener);
        }
    }

    public static final class InterstitialLoadAdConfig {
        private final InterstitialAdListener listener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
