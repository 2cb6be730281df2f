/*
 * Plain holder of live room fields with no logic; the boxed Long and Boolean fields start as null
 * rather than zero or false, so readers must check for null before unboxing them.
 */
package com.ximalaya.ting.android.live.host.data.room;

public class LiveRoomInfo {
    public int status;
    public Long liveId;
    public String title;
    public Long anchorId;
    public String nickname;
    public String coverUrl;
    public Long startTime;
    public Long endTime;
    public Long duration;
    public Long viewerCount;
    public Long likeCount;
    public Long categoryId;
    public String description;
    public Boolean isPublic;
    public Boolean isRecorded;
}
