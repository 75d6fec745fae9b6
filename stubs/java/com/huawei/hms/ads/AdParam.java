/* Stand-in for the Huawei Ads SDK (HMS Ads Kit; not the real SDK): only what this app calls; no network access. */
package com.huawei.hms.ads;

/** An ad request; it carries nothing here. */
public class AdParam {
    private AdParam() {}

    public static final class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
