/*
 * Holds the album data a track carries: the id, the title, three cover sizes, the paid and vip
 * flags, several int codes and a time. These are plain fields with accessors and no logic. Unlike
 * Album, this class has no getValidCover, so a caller that wants a cover must test each size
 * itself.
 */
package com.ximalaya.ting.android.opensdk.model.album;

/**
 * The album that a track belongs to, as far as the track carries it.
 */
public class SubordinatedAlbum {

    private long albumId;
    private String albumTitle;
    /**
     * The three cover sizes sit side by side and any of them may be null. Nothing here falls back
     * from one size to another.
     */
    private String coverUrlSmall;
    private String coverUrlMiddle;
    private String coverUrlLarge;
    /**
     * Booleans default to false, so an album whose paid or vipFree flag is never set reads as not
     * paid and not vip-free.
     */
    private boolean paid;
    private boolean vipFree;
    /**
     * These int codes are stored as given, with no check of range, and are read back unchanged.
     */
    private int vipFreeType;
    private int preferredType;
    private int serializeStatus;
    /**
     * uptoDateTime is a long that is stored and returned as is; the class does no time conversion.
     */
    private long uptoDateTime;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public void setCoverUrlSmall(String coverUrlSmall) {
        this.coverUrlSmall = coverUrlSmall;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public void setCoverUrlMiddle(String coverUrlMiddle) {
        this.coverUrlMiddle = coverUrlMiddle;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public void setCoverUrlLarge(String coverUrlLarge) {
        this.coverUrlLarge = coverUrlLarge;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isVipFree() {
        return vipFree;
    }

    public void setVipFree(boolean vipFree) {
        this.vipFree = vipFree;
    }

    public int getVipFreeType() {
        return vipFreeType;
    }

    public void setVipFreeType(int vipFreeType) {
        this.vipFreeType = vipFreeType;
    }

    public int getPreferredType() {
        return preferredType;
    }

    public void setPreferredType(int preferredType) {
        this.preferredType = preferredType;
    }

    public int getSerializeStatus() {
        return serializeStatus;
    }

    public void setSerializeStatus(int serializeStatus) {
        this.serializeStatus = serializeStatus;
    }

    public long getUptoDateTime() {
        return uptoDateTime;
    }

    public void setUptoDateTime(long uptoDateTime) {
        this.uptoDateTime = uptoDateTime;
    }}
