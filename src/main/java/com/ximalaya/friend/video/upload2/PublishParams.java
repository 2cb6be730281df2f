/*
 * Mutable holder for what a video publish needs: user id, file path, picked video, extra string
 * pairs, record time, type and duration. Setters store values as given, without checks. Unset
 * fields keep Java defaults: 0 for the numbers and null for the references.
 */
package com.ximalaya.friend.video.upload2;

import com.ximalaya.ting.android.main.common.model.VideoInfoBean;

import java.util.Map;

public class PublishParams {

    /**用户id*/
    private long uid;
    private String filePath;
    private VideoInfoBean video;
    /**
     * The map reference is kept as passed, so later changes by the caller show through getExtras.
     */
    private Map<String, String> extras;
    /**record time*/
    private long time;
    private int type;
    private long duration;


    public long getTime() {
        return time;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public long getDuration() {
        return duration;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getFilePath() {
        return filePath;
    }

    public VideoInfoBean getVideo() {
        return video;
    }

    public void setTime(long recordTime) {
        this.time = recordTime;
    }

    public int getType() {
        return type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo(VideoInfoBean video) {
        this.video = video;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
