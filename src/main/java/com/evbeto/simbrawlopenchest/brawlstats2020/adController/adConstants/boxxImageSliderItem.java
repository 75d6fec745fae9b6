/*
 * Holds one slider entry: an image source, which the adapter reads as a web address or a resource
 * ID string, and the link opened on tap.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adConstants;

public class boxxImageSliderItem {
    private final String ImagesUrl;
    private final String DirectiveLinks;

    public boxxImageSliderItem(String url, String webUrl) {
        this.ImagesUrl = url;
        this.DirectiveLinks= webUrl;
    }

    public String getImagesUrl() {
        return ImagesUrl;
    }

    public String getDirectiveLinks() {
        return DirectiveLinks;
    }
}
