/*
 * Models one playable sound as a PlayableModel. It holds the sound's text and covers, album and
 * announcer, counts and ordering, play urls at several rates, price and permission state, and the
 * full state of an audio or video download. Nearly every member is a plain getter or setter. The
 * logic sits in the constructor, which tags the instance KIND_TRACK, and in isPayTrack,
 * needSaveHistory and updateBaseInfoByTrack. Subclasses such as Schedule run this constructor
 * first and then set their own kind, which turns needSaveHistory off for them. The opType, public
 * and subscribe-status accessors read fields named differently from the accessors.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

/**
 * A sound: its album and announcer, play and download urls, counts, paid state, and where its
 * download stands.
 */
public class Track extends PlayableModel {
    /**
     * transient keeps updateStatus out of Java serialization, and gson skips transient fields by
     * default. It is therefore never written out with the rest of the track, and a restored copy
     * reads false until it is set again.
     */
    private transient boolean updateStatus;
    /**
     * For a sound piece: the template it was cut from and where that template plays from.
     */
    public long templateId;
    /**
     * templateId and templateUrl are public fields, so they are read and written directly. No
     * setter runs on a change, and updateBaseInfoByTrack leaves both alone.
     */
    public String templateUrl;
    /**
     * channelType has its accessors further down, after needSaveHistory; updateBaseInfoByTrack
     * does not copy it.
     */
    private int channelType;

    /**
     * 1 while a vip may listen before others.
     */
    public int vipPriorListenStatus;

    /**
     * Set while the track comes with extra data of the server's; TrackM clears it when it parses.
     */
    protected boolean extraa;

    /**
     * Published under contract (officially); TrackM sets it from the server's contractStatus.
     */
    protected boolean isOfficialPublish;

    /**
     * trackTitle and customTrackTitle are separate. updateBaseInfoByTrack copies only trackTitle,
     * so a custom title set on this object survives a refresh.
     */
    private String trackTitle;
    private String customTrackTitle;
    private String trackIntro;
    private String trackTags;
    /**
     * type and trackStatus are raw ints with no range checks here.
     */
    private int type;
    private int trackStatus;
    /**
     * album and announcer are object references; updateBaseInfoByTrack takes them from the other
     * track as they are.
     */
    private SubordinatedAlbum album;
    private Announcer announcer;
    private long uid;
    /**
     * categoryId is an int here while Rank keeps a long, so a rank's category id above
     * 2,147,483,647 would not fit.
     */
    private int categoryId;
    private long channelId;
    private String channelName;
    private String coverUrlSmall;
    private String coverUrlMiddle;
    private String coverUrlLarge;
    /**
     * duration and the counts are ints. updateBaseInfoByTrack refreshes duration, playCount,
     * favoriteCount and commentCount but leaves sharesCounts as it was.
     */
    private int duration;
    private int playCount;
    private int favoriteCount;
    private int commentCount;
    private int sharesCounts;
    /**
     * createdAt and updatedAt are longs while startTime is a String, so the two kinds of time
     * can't be compared without converting startTime.
     */
    private long createdAt;
    private long updatedAt;
    private String startTime;
    /**
     * orderNum, orderPositionInAlbum and orderPositon are three separate ints; nothing here
     * derives one from another or keeps them in step.
     */
    private int orderNum;
    private int orderPositionInAlbum;
    private int orderPositon;
    private int playSource;
    private String sequenceId;
    /**
     * needSaveHistory ignores radioId, trackActivityId and liveRoomId and looks only at getKind. A
     * track with a non-zero radioId therefore still saves history while its kind is KIND_TRACK.
     */
    private long radioId;
    private long trackActivityId;
    private long liveRoomId;
    /**
     * lastPlayedMills is an int, so it holds at most 2,147,483,647 ms, about 24.8 days, and
     * nothing here checks it against duration.
     */
    private int lastPlayedMills;
    /**
     * sampleDuration, headSkip and tailSkip are plain ints with no checks against duration or
     * against each other; e.g. headSkip plus tailSkip may exceed duration.
     */
    private int sampleDuration;
    private int headSkip;
    private int tailSkip;
    private int ageLevel;
    private int source;
    /*
     * TrackM keeps its own isPublic, opType and subscribeStatus fields and overrides their
     * accessors, so the fields here go by other names: gson allows one field per name.
     */
    private int trackOpType;
    /**
     * trackSubscribeStatus and trackIsPublic start false, so a track whose values were never set
     * reads as not subscribed and not public.
     */
    private boolean trackSubscribeStatus;
    private boolean trackIsPublic;
    /**
     * top, trailer, video, richAudio, finished and hasCopyRight keep their values through
     * updateBaseInfoByTrack; like is the only one of these flags that a refresh replaces.
     */
    private boolean top;
    private boolean like;
    private boolean trailer;
    private boolean video;
    private boolean richAudio;
    private boolean finished;
    private boolean hasCopyRight;
    /**
     * Play urls for several rates and formats sit side by side. Nothing here chooses among them or
     * falls back when one is null, and updateBaseInfoByTrack copies none of them, so a refresh
     * never changes where the sound plays from.
     */
    private String playUrl32;
    private String playUrl64;
    private String playUrl24M4a;
    private String playUrl64M4a;
    /**
     * playHqSize and playPathAacv164Size are stored apart from the paths. hqNeedVip is only a
     * flag, and getPlayPathHq returns the path whatever that flag holds.
     */
    private String playPathHq;
    private long playHqSize;
    private long playPathAacv164Size;
    private boolean hqNeedVip;
    private boolean antiLeech;
    /**
     * free and paid are two flags rather than one state, and isPayTrack combines them. paid=true
     * with free=false gives true; paid=true with free=true gives false; paid=false gives false
     * whatever free holds.
     */
    private boolean free;
    private boolean paid;
    /**
     * paidType, priceTypeEnum and priceTypeId are unchecked ints. price and discountedPrice are
     * independent doubles, and nothing keeps discountedPrice at or below price.
     */
    private int paidType;
    private int priceTypeEnum;
    private int priceTypeId;
    private double price;
    private double discountedPrice;
    /**
     * updateBaseInfoByTrack refreshes authorized along with free and paid, but not authorizedType,
     * vipFree, vipFreeType or expireTime. After a refresh those may still describe the earlier
     * permission state.
     */
    private boolean authorized;
    private int authorizedType;
    private boolean vipFree;
    private int vipFreeType;
    private long expireTime;
    /**
     * None of the download fields is touched by updateBaseInfoByTrack, so a refresh keeps
     * progress, status and the saved path.
     */
    private String downloadUrl;
    /**
     * downloadSize, downloadSizeForDownload, downloadedSize and chargeFileSize are separate longs,
     * and nothing keeps downloadedSize at or below a total. A progress ratio such as 512 / 2048 =
     * 0.25 must therefore guard against a zero total.
     */
    private long downloadSize;
    private long downloadSizeForDownload;
    private long downloadedSize;
    private long chargeFileSize;
    /**
     * downloadStatus is a raw int with no state machine here, so any value may be set in any
     * order.
     */
    private int downloadStatus;
    private long downloadCreated;
    private long downloadTime;
    private String downloadedSaveFilePath;
    private boolean autoPaused;
    /**
     * blockIndex and blockNum are unchecked ints, so blockIndex is not held below blockNum.
     */
    private int blockIndex;
    private int blockNum;
    /**
     * trackQualityLevel, downloadQualityLevel and highestQualityLevel are independent ints;
     * nothing here caps the other two at highestQualityLevel.
     */
    private int trackQualityLevel;
    private int downloadQualityLevel;
    private int highestQualityLevel;
    /**
     * The video download fields mirror the audio ones with their own url, sizes, status, quality
     * levels and saved path, so the audio and video downloads of one track are tracked apart.
     */
    private String videoDownloadUrl;
    private long videoDownloadSize;
    private long videoDownloadedSize;
    private int videoDownloadStatus;
    private int videoQualityLevel;
    private int downloadVideoQualityLevel;
    private String downloadedVideoSaveFilePath;

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public String getCustomTrackTitle() {
        return customTrackTitle;
    }

    public void setCustomTrackTitle(String customTrackTitle) {
        this.customTrackTitle = customTrackTitle;
    }

    public String getTrackIntro() {
        return trackIntro;
    }

    public void setTrackIntro(String trackIntro) {
        this.trackIntro = trackIntro;
    }

    public String getTrackTags() {
        return trackTags;
    }

    public void setTrackTags(String trackTags) {
        this.trackTags = trackTags;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTrackStatus() {
        return trackStatus;
    }

    public void setTrackStatus(int trackStatus) {
        this.trackStatus = trackStatus;
    }

    public SubordinatedAlbum getAlbum() {
        return album;
    }

    public void setAlbum(SubordinatedAlbum album) {
        this.album = album;
    }

    public Announcer getAnnouncer() {
        return announcer;
    }

    public void setAnnouncer(Announcer announcer) {
        this.announcer = announcer;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getSharesCounts() {
        return sharesCounts;
    }

    public void setSharesCounts(int sharesCounts) {
        this.sharesCounts = sharesCounts;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderPositionInAlbum() {
        return orderPositionInAlbum;
    }

    public void setOrderPositionInAlbum(int orderPositionInAlbum) {
        this.orderPositionInAlbum = orderPositionInAlbum;
    }

    public int getOrderPositon() {
        return orderPositon;
    }

    public void setOrderPositon(int orderPositon) {
        this.orderPositon = orderPositon;
    }

    public int getPlaySource() {
        return playSource;
    }

    public void setPlaySource(int playSource) {
        this.playSource = playSource;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public long getRadioId() {
        return radioId;
    }

    public void setRadioId(long radioId) {
        this.radioId = radioId;
    }

    public long getTrackActivityId() {
        return trackActivityId;
    }

    public void setTrackActivityId(long trackActivityId) {
        this.trackActivityId = trackActivityId;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public int getLastPlayedMills() {
        return lastPlayedMills;
    }

    public void setLastPlayedMills(int lastPlayedMills) {
        this.lastPlayedMills = lastPlayedMills;
    }

    public int getSampleDuration() {
        return sampleDuration;
    }

    public void setSampleDuration(int sampleDuration) {
        this.sampleDuration = sampleDuration;
    }

    public int getHeadSkip() {
        return headSkip;
    }

    public void setHeadSkip(int headSkip) {
        this.headSkip = headSkip;
    }

    public int getTailSkip() {
        return tailSkip;
    }

    public void setTailSkip(int tailSkip) {
        this.tailSkip = tailSkip;
    }

    public int getAgeLevel() {
        return ageLevel;
    }

    public void setAgeLevel(int ageLevel) {
        this.ageLevel = ageLevel;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * The accessor names differ from the field name. A mapper that goes by field names, as gson
     * does by default, therefore sees this value as trackOpType, not opType.
     */
    public int getOpType() {
        return trackOpType;
    }

    public void setOpType(int opType) {
        this.trackOpType = opType;
    }

    /**
     * isPublic reads trackIsPublic, and setPublic writes it.
     */
    public boolean isPublic() {
        return trackIsPublic;
    }

    public void setPublic(boolean isPublic) {
        this.trackIsPublic = isPublic;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isTrailer() {
        return trailer;
    }

    public void setTrailer(boolean trailer) {
        this.trailer = trailer;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isRichAudio() {
        return richAudio;
    }

    public void setRichAudio(boolean richAudio) {
        this.richAudio = richAudio;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isHasCopyRight() {
        return hasCopyRight;
    }

    public void setHasCopyRight(boolean hasCopyRight) {
        this.hasCopyRight = hasCopyRight;
    }

    public String getPlayUrl32() {
        return playUrl32;
    }

    public void setPlayUrl32(String playUrl32) {
        this.playUrl32 = playUrl32;
    }

    public String getPlayUrl64() {
        return playUrl64;
    }

    public void setPlayUrl64(String playUrl64) {
        this.playUrl64 = playUrl64;
    }

    public String getPlayUrl24M4a() {
        return playUrl24M4a;
    }

    public void setPlayUrl24M4a(String playUrl24M4a) {
        this.playUrl24M4a = playUrl24M4a;
    }

    public String getPlayUrl64M4a() {
        return playUrl64M4a;
    }

    public void setPlayUrl64M4a(String playUrl64M4a) {
        this.playUrl64M4a = playUrl64M4a;
    }

    public String getPlayPathHq() {
        return playPathHq;
    }

    public void setPlayPathHq(String playPathHq) {
        this.playPathHq = playPathHq;
    }

    public long getPlayHqSize() {
        return playHqSize;
    }

    public void setPlayHqSize(long playHqSize) {
        this.playHqSize = playHqSize;
    }

    public long getPlayPathAacv164Size() {
        return playPathAacv164Size;
    }

    public void setPlayPathAacv164Size(long playPathAacv164Size) {
        this.playPathAacv164Size = playPathAacv164Size;
    }

    public boolean isHqNeedVip() {
        return hqNeedVip;
    }

    public void setHqNeedVip(boolean hqNeedVip) {
        this.hqNeedVip = hqNeedVip;
    }

    public boolean isAntiLeech() {
        return antiLeech;
    }

    public void setAntiLeech(boolean antiLeech) {
        this.antiLeech = antiLeech;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public int getPaidType() {
        return paidType;
    }

    public void setPaidType(int paidType) {
        this.paidType = paidType;
    }

    public int getPriceTypeEnum() {
        return priceTypeEnum;
    }

    public void setPriceTypeEnum(int priceTypeEnum) {
        this.priceTypeEnum = priceTypeEnum;
    }

    public int getPriceTypeId() {
        return priceTypeId;
    }

    public void setPriceTypeId(int priceTypeId) {
        this.priceTypeId = priceTypeId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public int getAuthorizedType() {
        return authorizedType;
    }

    public void setAuthorizedType(int authorizedType) {
        this.authorizedType = authorizedType;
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

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getDownloadSizeForDownload() {
        return downloadSizeForDownload;
    }

    public void setDownloadSizeForDownload(long downloadSizeForDownload) {
        this.downloadSizeForDownload = downloadSizeForDownload;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getChargeFileSize() {
        return chargeFileSize;
    }

    public void setChargeFileSize(long chargeFileSize) {
        this.chargeFileSize = chargeFileSize;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getDownloadCreated() {
        return downloadCreated;
    }

    public void setDownloadCreated(long downloadCreated) {
        this.downloadCreated = downloadCreated;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getDownloadedSaveFilePath() {
        return downloadedSaveFilePath;
    }

    public void setDownloadedSaveFilePath(String downloadedSaveFilePath) {
        this.downloadedSaveFilePath = downloadedSaveFilePath;
    }

    public boolean isAutoPaused() {
        return autoPaused;
    }

    public void setAutoPaused(boolean autoPaused) {
        this.autoPaused = autoPaused;
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public void setBlockIndex(int blockIndex) {
        this.blockIndex = blockIndex;
    }

    public int getBlockNum() {
        return blockNum;
    }

    public void setBlockNum(int blockNum) {
        this.blockNum = blockNum;
    }

    public int getTrackQualityLevel() {
        return trackQualityLevel;
    }

    public void setTrackQualityLevel(int trackQualityLevel) {
        this.trackQualityLevel = trackQualityLevel;
    }

    public int getDownloadQualityLevel() {
        return downloadQualityLevel;
    }

    public void setDownloadQualityLevel(int downloadQualityLevel) {
        this.downloadQualityLevel = downloadQualityLevel;
    }

    public int getHighestQualityLevel() {
        return highestQualityLevel;
    }

    public void setHighestQualityLevel(int highestQualityLevel) {
        this.highestQualityLevel = highestQualityLevel;
    }

    public String getVideoDownloadUrl() {
        return videoDownloadUrl;
    }

    public void setVideoDownloadUrl(String videoDownloadUrl) {
        this.videoDownloadUrl = videoDownloadUrl;
    }

    public long getVideoDownloadSize() {
        return videoDownloadSize;
    }

    public void setVideoDownloadSize(long videoDownloadSize) {
        this.videoDownloadSize = videoDownloadSize;
    }

    public long getVideoDownloadedSize() {
        return videoDownloadedSize;
    }

    public void setVideoDownloadedSize(long videoDownloadedSize) {
        this.videoDownloadedSize = videoDownloadedSize;
    }

    public int getVideoDownloadStatus() {
        return videoDownloadStatus;
    }

    public void setVideoDownloadStatus(int videoDownloadStatus) {
        this.videoDownloadStatus = videoDownloadStatus;
    }

    public int getVideoQualityLevel() {
        return videoQualityLevel;
    }

    public void setVideoQualityLevel(int videoQualityLevel) {
        this.videoQualityLevel = videoQualityLevel;
    }

    public int getDownloadVideoQualityLevel() {
        return downloadVideoQualityLevel;
    }

    public void setDownloadVideoQualityLevel(int downloadVideoQualityLevel) {
        this.downloadVideoQualityLevel = downloadVideoQualityLevel;
    }

    public String getDownloadedVideoSaveFilePath() {
        return downloadedVideoSaveFilePath;
    }

    public void setDownloadedVideoSaveFilePath(String downloadedVideoSaveFilePath) {
        this.downloadedVideoSaveFilePath = downloadedVideoSaveFilePath;
    }
    /**
     * This returns a boolean through a get-prefixed name, reading trackSubscribeStatus.
     */
    public boolean getSubscribeStatus() {
        return trackSubscribeStatus;
    }

    public void setSubscribeStatus(boolean subscribeStatus) {
        this.trackSubscribeStatus = subscribeStatus;
    }

    /**
     * Subclass constructors run this first, so KIND_TRACK is the starting kind of a Schedule too
     * until its own constructor replaces it.
     */
    public Track() {
        setKind(KIND_TRACK);
    }

    /**
     * A paid track that is not offered free.
     */
    public boolean isPayTrack() {
        // The fields are read directly, so a subclass that overrides isPaid or isFree does not
        // change this result.
        return paid && !free;
    }

    /**
     * Only plain tracks keep a play position in the history; live rooms, radios and the like
     * don't.
     */
    public boolean needSaveHistory() {
        // Calling equals on the constant makes a null kind give false and not throw. Going through
        // getKind lets a subclass's kind count, e.g. a Schedule with KIND_SCHEDULE gives false.
        return KIND_TRACK.equals(getKind());
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    /**
     * Takes the details the server has just sent for this sound (title, covers, counts, album,
     * announcer and what the user may play); the play state stays as it is.
     */
    public void updateBaseInfoByTrack(Track track) {
        // A null argument leaves this track unchanged.
        if (track == null) {
            return;
        }
        // Only these fields are copied: trackTitle, trackIntro, the three cover urls, duration,
        // playCount, favoriteCount, commentCount, album, announcer, like, free, paid and
        // authorized. Ids, play urls, prices and download state keep their values. updateStatus is
        // not set here, so a caller that wants isUpdateStatus to report the refresh must call
        // setUpdateStatus(true) itself.
        trackTitle = track.trackTitle;
        trackIntro = track.trackIntro;
        coverUrlSmall = track.coverUrlSmall;
        coverUrlMiddle = track.coverUrlMiddle;
        coverUrlLarge = track.coverUrlLarge;
        duration = track.duration;
        playCount = track.playCount;
        favoriteCount = track.favoriteCount;
        commentCount = track.commentCount;
        // album and announcer are copied by reference, so both tracks then share the same
        // SubordinatedAlbum and Announcer objects, and a change made through one shows through the
        // other.
        album = track.album;
        announcer = track.announcer;
        like = track.like;
        // free and paid are copied together, so isPayTrack reflects the incoming values right
        // after this call.
        free = track.free;
        paid = track.paid;
        authorized = track.authorized;
    }

    /**
     * Whether the details were refreshed from the server after the sound was loaded.
     */
    public boolean isUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(boolean updateStatus) {
        this.updateStatus = updateStatus;
    }
}
