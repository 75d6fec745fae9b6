/* Stand-in for the Meta (Facebook) Audience Network SDK (not the real SDK): only what this app calls; no network access. */
package com.facebook.ads;

/** An ad object (banner, interstitial or native), as handed to listeners. */
public interface Ad {
}
