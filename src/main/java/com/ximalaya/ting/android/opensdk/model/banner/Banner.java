/*
 * Holds one banner's data as plain fields with getters and setters. These are the ids and titles,
 * the image and redirect urls, a content type code, every possible target, and two flags. The
 * targets are an album, a track, a column with its own content type, and a third-party url.
 * Nothing in the class picks a target from bannerContentType. Every target field is kept side by
 * side, and those left unset stay 0, null or false, so the reader must choose which one to use.
 */
package com.ximalaya.ting.android.opensdk.model.banner;

/**
 * One banner of a page: its picture, titles, and what a tap opens (an album, track, column or
 * url).
 */
public class Banner {

    private long bannerId;
    private String bannerTitle;
    private String bannerShortTitle;
    /**
     * bannerUrl and bannerRedirectUrl are separate strings, and thirdPartyUrl is a third; none of
     * them is derived from another.
     */
    private String bannerUrl;
    private String bannerRedirectUrl;
    private int bannerContentType;
    private long bannerUid;
    /**
     * Target ids default to 0 when not set, so a 0 cannot be told apart from an unset target.
     */
    private long albumId;
    private long trackId;
    private long columnId;
    /**
     * columnContentType is stored apart from bannerContentType, and neither is checked against the
     * other.
     */
    private int columnContentType;
    private String thirdPartyUrl;
    /**
     * Both flags are read back through isCanShare() and isExternalUrl(), and they are false when
     * unset.
     */
    private boolean canShare;
    private boolean externalUrl;

    public long getBannerId() {
        return bannerId;
    }

    public void setBannerId(long bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public String getBannerShortTitle() {
        return bannerShortTitle;
    }

    public void setBannerShortTitle(String bannerShortTitle) {
        this.bannerShortTitle = bannerShortTitle;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerRedirectUrl() {
        return bannerRedirectUrl;
    }

    public void setBannerRedirectUrl(String bannerRedirectUrl) {
        this.bannerRedirectUrl = bannerRedirectUrl;
    }

    public int getBannerContentType() {
        return bannerContentType;
    }

    public void setBannerContentType(int bannerContentType) {
        this.bannerContentType = bannerContentType;
    }

    public long getBannerUid() {
        return bannerUid;
    }

    public void setBannerUid(long bannerUid) {
        this.bannerUid = bannerUid;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public long getColumnId() {
        return columnId;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public int getColumnContentType() {
        return columnContentType;
    }

    public void setColumnContentType(int columnContentType) {
        this.columnContentType = columnContentType;
    }

    public String getThirdPartyUrl() {
        return thirdPartyUrl;
    }

    public void setThirdPartyUrl(String thirdPartyUrl) {
        this.thirdPartyUrl = thirdPartyUrl;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public boolean isExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(boolean externalUrl) {
        this.externalUrl = externalUrl;
    }}
