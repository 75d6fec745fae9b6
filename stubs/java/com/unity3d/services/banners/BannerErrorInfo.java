/* Stand-in for the Unity Ads SDK (not the real SDK): only what this app calls; no network access. */
package com.unity3d.services.banners;

/** A banner load failure, as handed to the banner listener. */
public class BannerErrorInfo {
    BannerErrorInfo() {}
}
