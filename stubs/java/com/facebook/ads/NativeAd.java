/* Stand-in for the Meta (Facebook) Audience Network SDK (not the real SDK): only what this app calls; no network access. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import standin.ads.StandInAds;

/**
 * A native ad whose assets are derived from the placement id; registerViewForInteraction puts a
 * placeholder naming the network and the placement id into the media view.
 * buildLoadAdConfig().withAdListener(l) attaches l to this ad; loadAd(config) then loads.
 */
public class NativeAd implements Ad {
    private final Context context;
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeAdLoadConfig config) {
        StandInAds.later(() -> {
            if (listener == null) {
                return;
            }
            if (StandInAds.loads(placementId)) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError());
            }
        });
    }

    public String getAdvertiserName() {
        return "Meta Audience Network " + placementId;
    }

    public String getAdBodyText() {
        return "Stand-in native ad for placement " + placementId;
    }

    public String getAdSocialContext() {
        return "Placement " + placementId;
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView,
            List<View> clickableViews) {
        if (mediaView != null) {
            mediaView.removeAllViews();
            mediaView.addView(StandInAds.label(context, "Meta Audience Network", placementId),
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
        }
        if (adIconView != null) {
            adIconView.setBackgroundColor(0xFF336699);
        }
    }

    /** Nothing is registered beyond the placeholder, so there is nothing to undo. */
    public void unregisterView() {
    }

    public final class NativeAdLoadConfigBuilder {
        private NativeAdLoadConfigBuilder() {}

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        public NativeAdLoadConfig build() {
            return new NativeAdLoadConfig();
        }
    }

    public static final class NativeAdLoadConfig {
        private NativeAdLoadConfig() {}
    }
}
