/*
 * Holds the details of an e-book tied to an album as private fields with plain getters and
 * setters, and does no parsing or checking of its own.
 */
package com.ximalaya.ting.android.host.model.album;

public class EbookInfo {
    /**
     * albumId and bookId are longs that read 0 until set, and every string field reads null until
     * set.
     */
    private long albumId;
    /**
     * Defaults to false, so an object whose setShow was never called reports isShow false; its
     * accessors are isShow and setShow rather than names built on the field.
     */
    private boolean isShow;
    private String originalUrl;
    private String landingUrl;
    private long bookId;
    private String bookName;
    private String authorName;
    private String bookWxCover;
    private String bookTip;

    public long getAlbumId() {
        return albumId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookTip() {
        return bookTip;
    }

    public String getBookWxCover() {
        return bookWxCover;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookTip(String bookTip) {
        this.bookTip = bookTip;
    }

    public void setBookWxCover(String bookWxCover) {
        this.bookWxCover = bookWxCover;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
