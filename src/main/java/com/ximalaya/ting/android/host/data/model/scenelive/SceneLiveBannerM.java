/*
 * Scene-live entry shown as a banner: it extends BannerM and fills both the banner fields and its
 * own live fields from one JSON object string. The SerializedName annotations serve Gson binding.
 * The string constructor instead reads each key explicitly and applies its own defaults for
 * missing keys.
 */
package com.ximalaya.ting.android.host.data.model.scenelive;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.host.model.rank.BannerM;

import org.json.JSONObject;

public class SceneLiveBannerM extends BannerM implements SceneLiveBase {

    @SerializedName("coverPath")
    private String cover;
    @SerializedName("startTs")
    private long startTime;
    @SerializedName("endTs")
    private long endTime;
    @SerializedName("remainMs")
    private long remainTime;
    @SerializedName("scheduleId")
    private long scheduleid;
    @SerializedName("playCount")
    private long playCount;
    @SerializedName("status")
    private int status;
    @SerializedName("onlineCount")
    private long onlineCount;

    public SceneLiveBannerM() {
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public long getScheduleid() {
        return scheduleid;
    }

    public void setScheduleid(long scheduleid) {
        this.scheduleid = scheduleid;
    }

    public long getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(long onlineCount) {
        this.onlineCount = onlineCount;
    }

    /**
     * Reads keys with optX, which do not throw, so only the JSONObject construction can fail. In
     * that case the exception is printed and every field keeps its Java default (status 0, not
     * -1).
     */
    public SceneLiveBannerM(String liveMStr) {
        try {
            JSONObject object = new JSONObject(liveMStr);
            // The id and name go to the inherited banner setters, not to fields of this class.
            setLiveId(object.optLong("id"));
            setBannerTitle(object.optString("name"));
            // coverPath is used twice: as the banner image URL here and as the cover below, where
            // a missing key yields "".
            setBannerUrl(object.optString("coverPath"));
            setBannerShortTitle(object.optString("shortDescription"));
            // Every banner parsed by this constructor gets the same fixed content type, whatever
            // the JSON says.
            setBannerContentType(11);
            setCover(object.optString("coverPath", ""));
            setStartTime(object.optLong("startTs", 0));
            setEndTime(object.optLong("endTs", 0));
            // A missing status or scheduleId becomes -1, while missing times and counts become 0.
            setStatus(object.optInt("status", -1));
            setPlayCount(object.optLong("playCount", 0));
            setRemainTime(object.optLong("remainMs"));
            setScheduleid(object.optLong("scheduleId", -1));
            setOnlineCount(object.optLong("onlineCount"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
