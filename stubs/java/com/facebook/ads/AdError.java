/* Stand-in for the Meta (Facebook) Audience Network SDK (not the real SDK): only what this app calls; no network access. */
package com.facebook.ads;

/** A load or show failure, as handed to listeners. */
public class AdError {
    AdError() {}
}
