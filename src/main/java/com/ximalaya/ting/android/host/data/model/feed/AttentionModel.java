/*
 * Gson-mapped entry for one followed album, carrying album, announcer, latest-track, pricing and
 * recommendation fields. Prices arrive as strings; AttentionListModel.getFeedAlbums parses price
 * and discountedPrice into doubles and passes the display strings through as-is. The static
 * AttentionModel2Album builds a lighter plain Album with an Announcer attached.
 */
package com.ximalaya.ting.android.host.data.model.feed;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;

/**
 * 已关注model
 *
 */
public class AttentionModel {

    /**
     * Gson fills this from "albumCover" or "coverLarge", so either reply shape yields a cover.
     */
    @SerializedName(value = "albumCover", alternate = {"coverLarge"})
    private String albumCover;
    private long albumId;
    @SerializedName(value = "albumTitle", alternate = {"title"})
    private String albumTitle;
    private String avatar;
    private String nickname;
    /**
     * Also read from "updatedAt". AttentionModel2Album passes this value to Album.setUpdatedAt.
     */
    @SerializedName(value = "lastUpdateAt", alternate = {"updatedAt"})
    private long lastUpdateAt;
    /**
     * Stored as an int, not a boolean. getIsFinished and isFinished both return it, and
     * setFinished and setIsFinished both write it.
     */
    private int isFinished;
    /**
     * With no annotation, Gson matches the JSON key "isPaid" by field name. The setter names
     * setIsPaid and setPaid play no part in parsing.
     */
    private boolean isPaid;

    private String playPath64;
    /**
     * Kept as text; getFeedAlbums treats null or empty as 0 and throws on non-numeric text.
     */
    private String price;
    private String discountedPrice;
    private String displayDiscountedPrice;
    private String displayPrice;

    private String recSrc;
    private String recTrack;
    private String recReason;
    private String timeline;
    private int trackType;
    private int unreadNum;
    private String trackTitle;
    private long uid;
    private int tracks;
    private long trackId;
    private String playPath32;
    private boolean isTop;
    private int playsCounts;
    private String intro;
    private int dynamicType;
    private int priceTypeEnum;
    private int serialState;
    @SerializedName("status")
    private int status;

    /**
     * Uses the one cover URL for the large, middle and small sizes. The announcer is built from
     * uid, avatar and nickname. Unlike getFeedAlbums, it copies no price, track-count or status
     * data and does not link back to this model. A null argument throws NullPointerException.
     */
    public static Album AttentionModel2Album(AttentionModel attentionModel) {
        Album album = new Album();
        album.setCoverUrlLarge(attentionModel.getAlbumCover());
        album.setCoverUrlMiddle(attentionModel.getAlbumCover());
        album.setCoverUrlSmall(attentionModel.getAlbumCover());
        album.setId(attentionModel.getAlbumId());
        album.setAlbumTitle(attentionModel.getAlbumTitle());
        album.setUpdatedAt(attentionModel.getLastUpdateAt());
        Announcer announcer = new Announcer();
        announcer.setAnnouncerId(attentionModel.getUid());
        announcer.setAvatarUrl(attentionModel.getAvatar());
        announcer.setNickname(attentionModel.getNickname());
        album.setAnnouncer(announcer);
        return album;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public String getDisplayDiscountedPrice() {
        return displayDiscountedPrice;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public String getIntro() {
        return intro;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public long getLastUpdateAt() {
        return lastUpdateAt;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlayPath32() {
        return playPath32;
    }

    public String getPlayPath64() {
        return playPath64;
    }

    public int getPlaysCounts() {
        return playsCounts;
    }

    public String getPrice() {
        return price;
    }

    public int getPriceTypeEnum() {
        return priceTypeEnum;
    }

    public String getRecReason() {
        return recReason;
    }

    public String getRecSrc() {
        return recSrc;
    }

    public String getRecTrack() {
        return recTrack;
    }

    public int getSerialState() {
        return serialState;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeline() {
        return timeline;
    }

    public long getTrackId() {
        return trackId;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public int getTrackType() {
        return trackType;
    }

    public int getTracks() {
        return tracks;
    }

    public long getUid() {
        return uid;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    /**
     * Same value as getIsFinished. getFeedAlbums reads it through this method and passes it to
     * AlbumM.setIsFinished.
     */
    public int isFinished() {
        return isFinished;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Setters assign fields directly with no checks. Gson fills fields by reflection without
     * calling them, so logic added here would not run while a reply is parsed.
     */
    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setDisplayDiscountedPrice(String displayDiscountedPrice) {
        this.displayDiscountedPrice = displayDiscountedPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    /**
     * Writes the same field as setIsFinished.
     */
    public void setFinished(int finished) {
        this.isFinished = finished;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    /**
     * Same effect as setPaid; both set isPaid.
     */
    public void setIsPaid(boolean paid) {
        isPaid = paid;
    }

    public void setLastUpdateAt(long lastUpdateAt) {
        this.lastUpdateAt = lastUpdateAt;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public void setPlayPath32(String playPath32) {
        this.playPath32 = playPath32;
    }

    public void setPlayPath64(String playPath64) {
        this.playPath64 = playPath64;
    }

    public void setPlaysCounts(int playsCounts) {
        this.playsCounts = playsCounts;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceTypeEnum(int priceTypeEnum) {
        this.priceTypeEnum = priceTypeEnum;
    }

    public void setRecReason(String recReason) {
        this.recReason = recReason;
    }

    public void setRecSrc(String recSrc) {
        this.recSrc = recSrc;
    }

    public void setRecTrack(String recTrack) {
        this.recTrack = recTrack;
    }

    /**
     * Copied unchanged into AlbumM by getFeedAlbums.
     */
    public void setSerialState(int serialState) {
        this.serialState = serialState;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Copied unchanged into AlbumM by getFeedAlbums.
     */
    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    /**
     * getFeedAlbums passes this count to AlbumM.setIncludeTrackCount.
     */
    public void setTracks(int tracks) {
        this.tracks = tracks;
    }

    /**
     * AttentionModel2Album uses this as the announcer id.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
