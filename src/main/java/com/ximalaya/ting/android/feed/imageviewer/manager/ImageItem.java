package com.ximalaya.ting.android.feed.imageviewer.manager;

/**
 * Represents a media item.
 */
public class ImageItem {
    /**
     * Unique identifier of this item.
     */
    public int key;


    /**
     * Setters return this so an item can be built in one chained call; key becomes the item's
     * preview-map key.
     */
    public ImageItem setKey(int key) {
        this.key = key;
        return this;
    }

    /**
     * The name is used as the item's thumbnail URL when the preview list is built.
     */
    public ImageItem setName(String name) {
        this.name = name;
        return this;
    }

    public ImageItem setUrl(String url) {
        this.url = url;
        return this;
    }


    /**
     * URL to image.
     */
    public String url;
    /**
     * URL to thumbnail.
     */
    public String name;

    public ImageItem() {
    }
}
