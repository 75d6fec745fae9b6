/* Stand-in for the Huawei Ads SDK (HMS Ads Kit; not the real SDK): only what this app calls; no network access. */
package com.huawei.hms.ads;

/** Banner, interstitial and native ad events; override the ones needed. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
