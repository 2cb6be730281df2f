/*
 * Holds what is known about one image: its fixed source, url, file path, cache key, index and
 * initial clickable flag, plus sizes and a scale type set later through setters. Actual width and
 * height start at -1, meaning not yet known. Display width and height start at 0, and the scale
 * type starts at SCALE_NONE. The class only stores these values; it does no loading or scaling of
 * its own.
 */
package com.ximalaya.ting.android.host.view.richtext;

public class ImageHolder {

    private final String source;

    private final String url;

    private final String filePath;

    private final String cacheKey;

    private final int index;

    /**
     * Stays -1 until setActualWidth is called; actualHeight below works the same way with
     * setActualHeight.
     */
    private int actualWidth = -1;

    private int actualHeight = -1;

    private int displayWidth = 0;

    private int displayHeight = 0;

    private int scaleType = 0;

    /**
     * Values meant for setScaleType and getScaleType; nothing here checks that a value passed in
     * is one of them.
     */
    public static final int SCALE_NONE = 0;
    public static final int SCALE_WIDTH = 1;
    public static final int SCALE_HEIGHT = 2;

    /**
     * Marks int parameters and results that carry one of the SCALE_ values. It adds no checks of
     * its own.
     */
    protected @interface ScaleType {
    }

    private boolean clickable = false;

    public ImageHolder(String source, String url, String filePath, String cacheKey, int index, boolean clickable) {
        this.source = source;
        this.url = url;
        this.filePath = filePath;
        this.cacheKey = cacheKey;
        this.index = index;
        this.clickable = clickable;
    }

    public int getActualHeight() {
        return actualHeight;
    }

    public void setScaleType(@ScaleType int scaleType) {
        this.scaleType = scaleType;
    }

    public int getIndex() {
        return index;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    @ScaleType
    public int getScaleType() {
        return scaleType;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public String getUrl() {
        return url;
    }

    public String getSource() {
        return source;
    }

    public int getActualWidth() {
        return actualWidth;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setActualHeight(int actualHeight) {
        this.actualHeight = actualHeight;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setActualWidth(int actualWidth) {
        this.actualWidth = actualWidth;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
