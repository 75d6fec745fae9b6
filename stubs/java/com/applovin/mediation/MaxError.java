/* Stand-in for the AppLovin MAX SDK (not the real SDK): only what this app calls; no network access. */
package com.applovin.mediation;

/** A load or display failure, as handed to listeners. */
public interface MaxError {
}
