/* Stand-in for the Meta (Facebook) Audience Network SDK (not the real SDK): only what this app calls; no network access. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.ads.StandInAds;

/**
 * A banner view: once loaded it shows a placeholder naming the network and the placement id.
 * buildLoadAdConfig().withAdListener(l) attaches l to this ad; loadAd(config) then loads.
 */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        StandInAds.later(() -> {
            if (destroyed) {
                return;
            }
            if (StandInAds.loads(placementId)) {
                removeAllViews();
                addView(StandInAds.label(getContext(), "Meta Audience Network", placementId),
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (listener != null) {
                    listener.onAdLoaded(this);
                }
            } else if (listener != null) {
                listener.onError(this, new AdError());
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public final class AdViewLoadConfigBuilder {
        private AdViewLoadConfigBuilder() {}

        public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig();
        }
    }

    public static final class AdViewLoadConfig {
        private AdViewLoadConfig() {}
    }
}
