package com.pritarel.tma.middleware.message;

/**
 * An image of a message, as a thumbnail and a full-size URL.
 */
public class MessageMedia {
    /**
     * No setters here; either URL is null when the reply omits it.
     */
    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }
}
