/*
 * Holds one album's data in plain fields that callers fill and read through accessors, with no
 * check on any value. The announcer, the last uploaded track and the track list are other model
 * objects stored by reference, so a change made through an object a getter returns shows in the
 * album too. getValidCover is the one method with logic. It picks the largest cover url that is
 * set and not empty, and it returns an empty string rather than null when there is none.
 */
package com.ximalaya.ting.android.opensdk.model.album;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

/**
 * An album: its title, intro, covers, announcer, counts and last uploaded track.
 */
public class Album {
    /**
     * The youngest age the album is meant for; the child mode keeps it from younger listeners.
     */
    private int ageLevel;

    /**
     * Every numeric field here stays 0 until it is set, so a 0 id cannot be told apart from an
     * unset one.
     */
    private long id;
    private String albumTitle;
    private String albumIntro;
    private String albumTags;
    /**
     * These are three sizes of the same cover. getValidCover reads them from large down to small
     * and uses the first one that is not empty.
     */
    private String coverUrlSmall;
    private String coverUrlMiddle;
    private String coverUrlLarge;
    private Announcer announcer;
    private int categoryId;
    /**
     * The counts are longs, so they hold totals beyond the int limit of 2,147,483,647 without
     * overflow.
     */
    private long playCount;
    private long favoriteCount;
    private long subscribeCount;
    private long includeTrackCount;
    private LastUpTrack lastUptrack;
    private long createdAt;
    private long updatedAt;
    /**
     * This flag is read through isPaid() and written through setIsPaid(), so its two accessor
     * names differ by more than the get and set prefixes.
     */
    private boolean isPaid;
    private String realLink;
    private String recommendTrace;
    private String recommentSrc;
    /** The album this one is based on (a re-edition's original). */
    private long basedRelativeAlbumId;
    /** The server's isFinished: whether all the tracks are out. */
    private int isFinished;
    /**
     * The share count is kept as a String, unlike the numeric counts above, and is stored as given
     * with no parsing.
     */
    private String shareCount;
    /** The free tracks of a paid album: how many, and their ids as the server lists them. */
    private int freeTrackCount;
    private String freeTrackIds;
    /** The tracks that come with the album. */
    private List<Track> tracks;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlbumIntro() {
        return albumIntro;
    }

    public void setAlbumIntro(String albumIntro) {
        this.albumIntro = albumIntro;
    }

    public String getAlbumTags() {
        return albumTags;
    }

    public void setAlbumTags(String albumTags) {
        this.albumTags = albumTags;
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

    public Announcer getAnnouncer() {
        return announcer;
    }

    public void setAnnouncer(Announcer announcer) {
        this.announcer = announcer;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public long getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(long favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public long getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(long subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public long getIncludeTrackCount() {
        return includeTrackCount;
    }

    public void setIncludeTrackCount(long includeTrackCount) {
        this.includeTrackCount = includeTrackCount;
    }

    public LastUpTrack getLastUptrack() {
        return lastUptrack;
    }

    public void setLastUptrack(LastUpTrack lastUptrack) {
        this.lastUptrack = lastUptrack;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public String getRealLink() {
        return realLink;
    }

    public void setRealLink(String realLink) {
        this.realLink = realLink;
    }

    public String getRecommendTrace() {
        return recommendTrace;
    }

    public void setRecommendTrace(String recommendTrace) {
        this.recommendTrace = recommendTrace;
    }

    public String getRecommentSrc() {
        return recommentSrc;
    }

    public void setRecommentSrc(String recommentSrc) {
        this.recommentSrc = recommentSrc;
    }
    /**
     * The largest cover there is, or "" when there is none.
     */
    public String getValidCover() {
        // A url counts only if it is not null and has at least one character. The null test comes
        // first, so length() is never called on null.
        if (coverUrlLarge != null && coverUrlLarge.length() > 0) {
            return coverUrlLarge;
        } else if (coverUrlMiddle != null && coverUrlMiddle.length() > 0) {
            return coverUrlMiddle;
        } else if (coverUrlSmall != null && coverUrlSmall.length() > 0) {
            return coverUrlSmall;
        }
        // This line is reached when all three urls are null or empty, so callers always get a
        // String they can use without a null check.
        return "";
    }

    public int getAgeLevel() {
        return ageLevel;
    }

    public void setAgeLevel(int ageLevel) {
        this.ageLevel = ageLevel;
    }

    public void setBasedRelativeAlbumId(long basedRelativeAlbumId) {
        this.basedRelativeAlbumId = basedRelativeAlbumId;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public void setFreeTrackCount(int freeTrackCount) {
        this.freeTrackCount = freeTrackCount;
    }

    public void setFreeTrackIds(String freeTrackIds) {
        this.freeTrackIds = freeTrackIds;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }
}
