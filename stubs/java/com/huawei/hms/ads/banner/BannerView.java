/* Stand-in for the Huawei Ads SDK (HMS Ads Kit; not the real SDK): only what this app calls; no network access. */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

import standin.ads.StandInAds;

/**
 * A banner view: once loaded it shows a placeholder naming the network and the ad id. Size and
 * refresh interval are accepted but not simulated.
 */
public class BannerView extends FrameLayout {
    /** Error code the stand-in reports when there is no ad id. */
    private static final int ERROR_CODE = 1;

    private String adId;
    private AdListener listener;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
    }

    public void setBannerRefresh(long seconds) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam adParam) {
        String id = adId;
        StandInAds.later(() -> {
            if (destroyed) {
                return;
            }
            if (StandInAds.loads(id)) {
                removeAllViews();
                addView(StandInAds.label(getContext(), "Huawei Ads", id),
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (listener != null) {
                    listener.onAdLoaded();
                }
            } else if (listener != null) {
                listener.onAdFailed(ERROR_CODE);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
