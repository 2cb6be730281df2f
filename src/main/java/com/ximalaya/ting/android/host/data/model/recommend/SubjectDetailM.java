/*
 * Holds a recommended subject's detail response: a header (SubjectInfo) and a list of entries
 * (SoundOrAlbum), both filled by Gson from the JSON keys "info" and "list". Each entry carries the
 * fields of both an album and a track. getAlbumList and getTrackList turn the whole list into host
 * or SDK models by calling each entry's getAlbum or getTrack. Every call builds new model objects,
 * so edits to the returned lists or objects do not reach the entries.
 */
package com.ximalaya.ting.android.host.data.model.recommend;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐板块详细信息数据模型
 *
 */

public class SubjectDetailM {

    public static final int ALBUM = 1;
    public static final int SOUND = 2;

    /**
     * Filled from the JSON key "info". It stays null when the key is absent.
     */
    @SerializedName("info")
    private SubjectInfo subjectInfo;
    /**
     * Filled from the JSON key "list". It may be null, which both list converters treat as empty.
     */
    @SerializedName("list")
    private List<SoundOrAlbum> list;

    /**
     * Returns a new list with one AlbumM per entry, in entry order, built by
     * SoundOrAlbum.getAlbum. Entries are not filtered by kind, so a sound entry also yields an
     * album. A null list gives an empty list, not null.
     */
    public List<AlbumM> getAlbumList() {
        List<AlbumM> list = new ArrayList();
        if (this.list != null) {
            for (SoundOrAlbum soundOrAlbum : this.list) {
                list.add(soundOrAlbum.getAlbum());
            }
        }
        return list;
    }

    public List<SoundOrAlbum> getList() {
        return list;
    }

    public SubjectInfo getSubjectInfo() {
        return subjectInfo;
    }

    /**
     * Works like getAlbumList but calls getTrack on each entry, so three entries give three Track
     * objects. A null list gives an empty list.
     */
    public List<Track> getTrackList() {
        List<Track> list = new ArrayList();
        if (this.list != null) {
            for (SoundOrAlbum soundOrAlbum : this.list) {
                list.add(soundOrAlbum.getTrack());
            }
        }
        return list;
    }

    /**
     * 声音或专辑
     */
    public class SoundOrAlbum {
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("title")
        private String title;
        @SerializedName("id")
        private long id;
        @SerializedName("uid")
        private long uid;
        @SerializedName("tracksCounts")
        private int tracksCounts;
        @SerializedName("albumCoverUrl290")
        private String albumCoverUrl290;
        @SerializedName("coverSmall")
        private String coverSmall;
        @SerializedName("favoritesCounts")
        private int favoritesCounts;
        @SerializedName("sharesCounts")
        private int sharesCounts;
        @SerializedName("serialState")
        private int serialState;
        @SerializedName("lastUptrackAt")
        private long lastUptrackAt;
        @SerializedName("playsCounts")
        private long playsCounts;
        @SerializedName("intro")
        private String intro;
        @SerializedName("createdAt")
        private long createdAt;
        @SerializedName("isFinished")
        private int isFinished;
        @SerializedName("duration")
        private long duration;
        @SerializedName("playPath32")
        private String playPath32;
        @SerializedName("playPath64")
        private String playPath64;
        /**
         * Two comment counts are kept because the payload may use either name; getCommentsCounts
         * chooses between them.
         */
        private int commentsCount;
        private int commentsCounts;
        /**
         * These flags and the price fields are only passed on to the AlbumM or Track built from
         * this entry.
         */
        private boolean isFree;
        private boolean isAuthorized;
        private boolean isPaid;
        private int priceTypeId;
        //价格
        private BigDecimal price;
        //限时折扣价
        private BigDecimal discountedPrice;
        private int priceTypeEnum;
        /**
         * 最终售卖价格的展示文案
         */
        private String displayPrice;
        /**
         * 最终售卖折扣价的展示文案
         */
        private String displayDiscountedPrice;

        /**
         * Copied only into AlbumM by getAlbum.
         */
        private double score;
        /**
         * 价格的单位
         */
        public String priceUnit;
        /**
         * Copied only into Track by getTrack.
         */
        private int sampleDuration;

        /**
         * Used as the album id of the SubordinatedAlbum that getTrack attaches.
         */
        private long albumId;
        private long trackId;

        public String getAlbumCoverUrl290() {
            return albumCoverUrl290;
        }

        /**
         * Prefers commentsCounts and falls back to commentsCount only when the first is 0. For
         * example, commentsCounts=0 and commentsCount=7 return 7, while commentsCounts=3 and
         * commentsCount=7 return 3.
         */
        public int getCommentsCounts() {
            return commentsCounts == 0 ? commentsCount : commentsCounts;
        }

        public String getCoverSmall() {
            return coverSmall;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public long getDuration() {
            return duration;
        }

        public int getFavoritesCounts() {
            return favoritesCounts;
        }

        public long getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public int getIsFinished() {
            return isFinished;
        }

        public long getLastUptrackAt() {
            return lastUptrackAt;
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

        public long getPlaysCounts() {
            return playsCounts;
        }

        public int getSerialState() {
            return serialState;
        }

        public int getSharesCounts() {
            return sharesCounts;
        }

        public String getTitle() {
            return title;
        }

        public int getTracksCounts() {
            return tracksCounts;
        }

        public long getUid() {
            return uid;
        }

        public void setAlbumCoverUrl290(String albumCoverUrl290) {
            this.albumCoverUrl290 = albumCoverUrl290;
        }

        public void setCommentsCount(int commentsCount) {
            this.commentsCount = commentsCount;
        }

        public void setCommentsCounts(int commentsCounts) {
            this.commentsCounts = commentsCounts;
        }

        public void setCoverSmall(String coverSmall) {
            this.coverSmall = coverSmall;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setFavoritesCounts(int favoritesCounts) {
            this.favoritesCounts = favoritesCounts;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setIsFinished(int isFinished) {
            this.isFinished = isFinished;
        }

        public void setLastUptrackAt(long lastUptrackAt) {
            this.lastUptrackAt = lastUptrackAt;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPlayPath32(String playPath32) {
            this.playPath32 = playPath32;
        }

        public void setPlayPath64(String playPath64) {
            this.playPath64 = playPath64;
        }

        public void setPlaysCounts(long playsCounts) {
            this.playsCounts = playsCounts;
        }

        public void setSerialState(int serialState) {
            this.serialState = serialState;
        }

        public void setSharesCounts(int sharesCounts) {
            this.sharesCounts = sharesCounts;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTracksCounts(int tracksCounts) {
            this.tracksCounts = tracksCounts;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }


        /**
         * Builds a new AlbumM from this entry, using id as the album id. albumCoverUrl290, not
         * coverSmall, is used as its small cover. The comment count goes through
         * getCommentsCounts, so either payload name is honoured. price and discountedPrice become
         * doubles, with null turned into 0.
         */
        public AlbumM getAlbum() {
            AlbumM albumM = new AlbumM();
            albumM.setId(id);
            albumM.setPlayCount(playsCounts);
            albumM.setAlbumTitle(title);
            albumM.setCoverUrlSmall(albumCoverUrl290);
            albumM.setAlbumIntro(intro);
            albumM.setIsFinished(isFinished);
            albumM.setIncludeTrackCount(tracksCounts);
            albumM.setIsPaid(isPaid);
            albumM.setPriceTypeId(priceTypeId);
            albumM.setPrice(price != null ? price.doubleValue() : 0);
            albumM.setDiscountedPrice(discountedPrice != null ? discountedPrice.doubleValue() : 0);
            albumM.setPriceTypeEnum(priceTypeEnum);
            albumM.setDisplayPrice(displayPrice);
            albumM.setDisplayDiscountedPrice(displayDiscountedPrice);
            albumM.setScore(score);
            albumM.setCommentsCounts(getCommentsCounts());
            albumM.setPriceUnit(priceUnit);
            return albumM;
        }

        /**
         * Builds a new SDK Track of kind "track" whose data id is this entry's id. The one
         * coverSmall URL is used for the large, middle and small covers. playsCounts and duration
         * are narrowed to int to fit the Track setters. The album and announcer are new objects
         * holding only albumId, and uid with nickname.
         */
        public Track getTrack() {
            Track track = new Track();
            track.setKind("track");
            track.setDataId(this.id);
            track.setPlayCount((int) this.playsCounts);
            track.setTrackTitle(this.title);
            track.setCommentCount(this.commentsCounts);
            setCoverSmall(this.coverSmall);
            track.setCoverUrlLarge(this.coverSmall);
            track.setCoverUrlMiddle(this.coverSmall);
            track.setCoverUrlSmall(this.coverSmall);
            // The attached album carries only its id; no title or cover is set on it.
            SubordinatedAlbum subordinatedAlbum = new SubordinatedAlbum();
            subordinatedAlbum.setAlbumId(this.albumId);
            track.setAlbum(subordinatedAlbum);
            track.setCreatedAt(this.createdAt);
            track.setDuration((int) this.duration);
            track.setFavoriteCount(this.favoritesCounts);
            // The announcer is built from the entry's uid and nickname.
            Announcer announcer = new Announcer();
            announcer.setAnnouncerId(this.uid);
            announcer.setNickname(this.nickname);
            track.setAnnouncer(announcer);
            track.setPlayUrl32(this.playPath32);
            track.setPlayUrl64(this.playPath64);
            track.setAuthorized(this.isAuthorized);
            track.setPaid(this.isPaid);
            track.setPriceTypeId(this.priceTypeId);
            // A null price or discounted price becomes 0, as in getAlbum.
            track.setPrice(this.price != null ? this.price.doubleValue() : 0);
            track.setDiscountedPrice(this.discountedPrice != null ? this.discountedPrice.doubleValue() : 0);
            track.setPriceTypeEnum(this.priceTypeEnum);
            track.setFree(this.isFree);
            track.setSampleDuration(this.sampleDuration);
            return track;
        }
    }

    public void setList(List<SoundOrAlbum> list) {
        this.list = list;
    }

    public void setSubjectInfo(SubjectInfo subjectInfo) {
        this.subjectInfo = subjectInfo;
    }

    /**
     * 专题信息
     */
    public class SubjectInfo {
        /**
         * Each field reads the JSON key named in its annotation from the "info" object.
         */
        @SerializedName("contentType")
        private String contentType;
        @SerializedName("coverPathBig")
        private String coverPathBig;
        @SerializedName("intro")
        private String intro;
        @SerializedName("personalSignature")
        private String personalSignature;
        @SerializedName("smallLogo")
        private String smallLogo;
        /**
         * Held as an int here, while SubjectM keeps specialId as a long.
         */
        @SerializedName("specialId")
        private int specialId;
        @SerializedName("title")
        private String title;
        /**
         * The JSON key is "nickname", while the Java field and accessors use nickName.
         */
        @SerializedName("nickname")
        private String nickName;
        @SerializedName("uid")
        private long uid;

        public String getContentType() {
            return contentType;
        }

        public String getCoverPathBig() {
            return coverPathBig;
        }

        public String getIntro() {
            return intro;
        }

        public String getPersonalSignature() {
            return personalSignature;
        }

        public String getSmallLogo() {
            return smallLogo;
        }

        public int getSpecialId() {
            return specialId;
        }

        public String getTitle() {
            return title;
        }

        public String getNickName() {
            return nickName;
        }

        public long getUid() {
            return uid;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setCoverPathBig(String coverPathBig) {
            this.coverPathBig = coverPathBig;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setPersonalSignature(String personalSignature) {
            this.personalSignature = personalSignature;
        }

        public void setSmallLogo(String smallLogo) {
            this.smallLogo = smallLogo;
        }

        public void setSpecialId(int specialId) {
            this.specialId = specialId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }
}
