/* Stand-in for the AppLovin MAX SDK (not the real SDK): only what this app calls; no network access. */
package com.applovin.mediation;

/** The reward granted by a rewarded ad. */
public interface MaxReward {
}
