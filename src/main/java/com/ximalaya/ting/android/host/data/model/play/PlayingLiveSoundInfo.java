/*
 * Carries the data for a live program being played: one live activity and a list of recommended
 * albums. LiveActivityInfo holds the program's names, pictures, 24k and 64k stream addresses and
 * times, and toRadio turns it into a Radio for the player. RecommendAlbumInfo holds an album's
 * covers, counts, latest track and recommendation details, keeping completion as an int flag
 * exposed as a boolean. All three are plain holders filled by setters; nothing here checks or
 * links the values.
 */
package com.ximalaya.ting.android.host.data.model.play;

import com.ximalaya.ting.android.host.model.base.BaseModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;

import java.util.ArrayList;

public class PlayingLiveSoundInfo extends BaseModel {
    /**
     * Null until setLiveActivity is called.
     */
    private LiveActivityInfo liveActivity;
    /**
     * The getter and setter pass the same list instance, so changes a caller makes to it show up
     * here; null until set.
     */
    private ArrayList<RecommendAlbumInfo> recommendAlbums;

    public LiveActivityInfo getLiveActivity() {
        return liveActivity;
    }

    public ArrayList<RecommendAlbumInfo> getRecommendAlbums() {
        return recommendAlbums;
    }

    public void setLiveActivity(LiveActivityInfo liveActivity) {
        this.liveActivity = liveActivity;
    }

    public void setRecommendAlbums(ArrayList<RecommendAlbumInfo> recommendAlbums) {
        this.recommendAlbums = recommendAlbums;
    }

    /**
     * Describes one live activity; toRadio is its only member that does more than read or store a
     * field.
     */
    public static class LiveActivityInfo {
        private long id; // 唯一标识
        private String activityName; // 活动名称
        private String activityPic; // 大图
        private String activityDesc; // 活动描述
        private boolean isLive; // 是否正在直播该节目
        private String playurl24; // 24k 比特率 播放地址
        private String playurl64; // 64k 比特率 播放地址
        private long starttime; // 节目开始时间
        private long endtime; // 节目结束时间
        private long nowtime; // 现在时间
        private String activitySmallPic; // 小图

        public String getActivitySmallPic() {
            return activitySmallPic;
        }

        public void setActivitySmallPic(String smps) {
            activitySmallPic = smps;
        }

        /**
         * Builds a new Radio field by field. The activity name fills both radio and program name.
         * Each playurl feeds both the AAC and the TS address of its bit rate. The kind is fixed to
         * "radio", and activity-live is set to true whatever isLive holds. activityDesc, nowtime
         * and isLive are not copied. A null activityInfo throws NullPointerException at the first
         * getter.
         */
        public static Radio toRadio(LiveActivityInfo activityInfo) {
            Radio radio = new Radio();
            radio.setDataId(activityInfo.getId());
            radio.setRadioName(activityInfo.getActivityName());
            radio.setProgramName(activityInfo.getActivityName());
            radio.setStartTime(activityInfo.getStarttime());
            radio.setEndTime(activityInfo.getEndtime());
            radio.setRate24AacUrl(activityInfo.getPlayurl24());
            radio.setRate24TsUrl(activityInfo.getPlayurl24());
            radio.setRate64AacUrl(activityInfo.getPlayurl64());
            radio.setRate64TsUrl(activityInfo.getPlayurl64());
            radio.setCoverUrlLarge(activityInfo.getActivityPic());
            radio.setCoverUrlSmall(activityInfo.getActivitySmallPic());
            radio.setKind("radio");
            radio.setActivityLive(true);
            return radio;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getActivityPic() {
            return activityPic;
        }

        public long getEndtime() {
            return endtime;
        }

        public long getId() {
            return id;
        }

        public long getNowtime() {
            return nowtime;
        }

        public String getPlayurl24() {
            return playurl24;
        }

        public String getPlayurl64() {
            return playurl64;
        }

        public long getStarttime() {
            return starttime;
        }

        /**
         * Getter of isLive; its setter is named setLive, not setIsLive.
         */
        public boolean isLive() {
            return isLive;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setActivityPic(String activityPic) {
            this.activityPic = activityPic;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLive(boolean isLive) {
            this.isLive = isLive;
        }

        public void setNowtime(long nowtime) {
            this.nowtime = nowtime;
        }

        public void setPlayurl24(String playurl24) {
            this.playurl24 = playurl24;
        }

        public void setPlayurl64(String playurl64) {
            this.playurl64 = playurl64;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }
    }

    /**
     * Describes one recommended album with its most recent track and the source and reason of the
     * recommendation.
     */
    public static class RecommendAlbumInfo {

        private long albumId; // album id
        private long baseRelativeAlbumId; // 关联专辑id
        private String coverLarge; // 大图
        private String coverMiddle; // 中图
        private String intro; // 专辑简介
        private int isFinished; // 专辑是否完结，1 表示完结
        private long lastUptrackAt; // 专辑最后更新时间
        private long lastUptrackId; // 专辑最后更新声音Id
        private String lastUptrackTitle; // 专辑最后更新声音标题
        private String nickname; // 主播昵称
        private long playsCounts; // 播放次数
        private String recReason; // 推荐原因
        private String recSrc; // 算法实验链路
        private String recTrack; // 专辑中的声音展现
        private String tags; // 专辑分类标签
        private String title; // 专辑标题
        private long trackId; // 声音id
        private String trackTitle; // 专辑中展现声音标题
        private long tracks; // 专辑声音数
        private long uid; // 用户UID

        public long getAlbumId() {
            return albumId;
        }

        public long getBaseRelativeAlbumId() {
            return baseRelativeAlbumId;
        }

        public String getCoverLarge() {
            return coverLarge;
        }

        public String getCoverMiddle() {
            return coverMiddle;
        }

        public String getIntro() {
            return intro;
        }

        /**
         * Only the stored value 1 reads as finished; 0 or any other number gives false, so a
         * stored 2 returns false.
         */
        public boolean isFinished() {
            return isFinished == 1;
        }

        public long getLastUptrackAt() {
            return lastUptrackAt;
        }

        public long getLastUptrackId() {
            return lastUptrackId;
        }

        public String getLastUptrackTitle() {
            return lastUptrackTitle;
        }

        public String getNickname() {
            return nickname;
        }

        public long getPlaysCounts() {
            return playsCounts;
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

        public String getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public long getTrackId() {
            return trackId;
        }

        public String getTrackTitle() {
            return trackTitle;
        }

        /**
         * Returns the album's track count, not a list of tracks.
         */
        public long getTracks() {
            return tracks;
        }

        public long getUid() {
            return uid;
        }

        public void setAlbumId(long albumId) {
            this.albumId = albumId;
        }

        public void setBaseRelativeAlbumId(long baseRelativeAlbumId) {
            this.baseRelativeAlbumId = baseRelativeAlbumId;
        }

        public void setCoverLarge(String coverLarge) {
            this.coverLarge = coverLarge;
        }

        public void setCoverMiddle(String coverMiddle) {
            this.coverMiddle = coverMiddle;
        }

        /**
         * Stores true as 1 and false as 0, so a value set here reads back unchanged through
         * isFinished.
         */
        public void setFinished(boolean finished) {
            isFinished = finished ? 1 : 0;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setLastUptrackAt(long lastUptrackAt) {
            this.lastUptrackAt = lastUptrackAt;
        }

        public void setLastUptrackId(long lastUptrackId) {
            this.lastUptrackId = lastUptrackId;
        }

        public void setLastUptrackTitle(String lastUptrackTitle) {
            this.lastUptrackTitle = lastUptrackTitle;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPlaysCounts(long playsCounts) {
            this.playsCounts = playsCounts;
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

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTrackId(long trackId) {
            this.trackId = trackId;
        }

        public void setTrackTitle(String trackTitle) {
            this.trackTitle = trackTitle;
        }

        public void setTracks(long tracks) {
            this.tracks = tracks;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }
}
