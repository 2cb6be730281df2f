/*
 * Holds one album suggestion as plain fields with getters and setters; nothing here checks, trims
 * or derives a value.
 */
package com.ximalaya.ting.android.opensdk.model.word;

/**
 * An album suggested for what the user typed.
 */
public class AlbumResult {

    /**
     * A primitive long, so it reads 0 until setAlbumId is called.
     */
    private long albumId;
    /**
     * Title text as received, with no escaping or trimming; it is read and written only through
     * getHightlightAlbumTitle and setHightlightAlbumTitle.
     */
    private String hightlightAlbumTitle;
    private String coverUrlSmall;
    private String categoryName;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getHightlightAlbumTitle() {
        return hightlightAlbumTitle;
    }

    public void setHightlightAlbumTitle(String hightlightAlbumTitle) {
        this.hightlightAlbumTitle = hightlightAlbumTitle;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public void setCoverUrlSmall(String coverUrlSmall) {
        this.coverUrlSmall = coverUrlSmall;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
