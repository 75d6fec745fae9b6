/* Stand-in for the AppLovin MAX SDK (not the real SDK): only what this app calls; no network access. */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
