/*
 * Holds three URL variants of a single image (large, origin and thumbnail) together with an
 * integer type code and pixel width and height. It is a plain mutable bean with a getter and a
 * setter for each field and no validation.
 */
package com.ximalaya.ting.android.host.model.play;

public class ImageUrl {
    private String largeUrl;
    private String originUrl;
    private String thumbUrl;
    private int imageType;
    /**
     * Width and height default to 0 until they are set; nothing here checks that they are positive
     * or match the URLs.
     */
    private int width;
    private int height;

    public int getHeight() {
        return height;
    }

    public int getImageType() {
        return imageType;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
