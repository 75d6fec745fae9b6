/* Stand-in for the Meta (Facebook) Audience Network SDK (not the real SDK): only what this app calls; no network access. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
