/* Stand-in for the Huawei Ads SDK (HMS Ads Kit; not the real SDK): only what this app calls; no network access. */
package com.huawei.hms.ads.nativead;

/** A native ad's media; a MediaView shows it as a placeholder naming the network and the ad id. */
public final class MediaContent {
    final String adId;

    MediaContent(String adId) {
        this.adId = adId;
    }
}
