package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the tt ad network's image (an ad service, not served).
 */
public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
