/*
 * Stand-in for the Wortise ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.wortise.ads;

public enum AdError {
    /** A load of an empty or missing ad unit id. */
    NO_FILL,
    /** A show of an ad that is not loaded, or already shown. */
    NOT_AVAILABLE
}
