/*
 * One entry of cloud listening history, filled by Gson or by the seven-argument constructor and
 * setters. It turns itself into player models and request bodies. getCloudTrack, getCloudRadio and
 * getLiveTrack map the same item and child fields into different roles: for a track the item is
 * the album and the child the track, for a radio the item is the station and the child the
 * program, and for live the item is the track itself. The two JSON methods write their fields as
 * strings for upload.
 */
package com.ximalaya.ting.android.host.model.cloudhistory;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudHistroyListenModel {
    private long startedAt;
    private long endedAt;
    private int type;
    private long itemId;
    private long childId;
    private int breakSecond;
    private long deleteTime;//删除时间

    private String itemTitle;
    private String itemCoverUrl;
    private String childTitle;
    private long uid;
    private boolean isPaid;
    private boolean isSubscribe;
    private int length;
    private long campGroupId;
    private String deviceName;
    private String deviceId;
    private int deviceType;
    private int platform;
    /**
     * Stays 0 unless setDirection is called or Gson fills it.
     */
    private int direction = 0;
    /**
     * Gson fills this from either the "activityTag" key or the "activityLabel" key.
     */
    @SerializedName(value = "activityTag", alternate = "activityLabel")
    private String activityTag;

    /**
     * Leaves every field at its default for Gson or the setters to fill.
     */
    public CloudHistroyListenModel(){}

    /**
     * Fields not passed here keep their defaults: titles, device name and id are null, and the
     * other numbers are 0.
     */
    public CloudHistroyListenModel(long startedAt, long endedAt, int type, long itemId, long childId, int breakSecond,long deleteTime) {
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.type = type;
        this.itemId = itemId;
        this.childId = childId;
        this.breakSecond = breakSecond;
        this.deleteTime = deleteTime;
    }

    public String getActivityTag() {
        return activityTag;
    }

    //批量删除
    public JSONObject getBatchDeleteHistoryJsonObject() {
        // Every value is written as a decimal string, so type 1 becomes "1". The method returns
        // null if a put throws JSONException, so callers must check for null.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type",type+"");
            jsonObject.put("itemId", itemId+"");
            jsonObject.put("childId", childId+"");
            jsonObject.put("deleteTime", deleteTime+"");
        }catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }

        return jsonObject;
    }


    public int getBreakSecond() {
        return breakSecond;
    }

    public long getCampGroupId() {
        return campGroupId;
    }

    public long getChildId() {
        return childId;
    }

    public String getChildTitle() {
        return childTitle;
    }

    /**
     * Builds a radio of kind "schedule". The item is the station and the child is the program, and
     * endedAt becomes the radio's update time.
     */
    public Radio getCloudRadio() {
        Radio radio = new Radio();
        radio.setKind("schedule");
        radio.setCoverUrlSmall(itemCoverUrl);
        radio.setDataId(itemId);
        radio.setProgramId(childId);
        radio.setRadioName(itemTitle);
        radio.setProgramName(childTitle);
        radio.setUpdateAt(endedAt);
        return radio;
    }

    /**
     * Builds a track of kind "track". A new album carries the item id, title and cover, while the
     * track takes the child id and title; the cover URL is set on both the album and the track.
     */
    public Track getCloudTrack() {
        Track track = new Track();
        track.setKind("track");
        SubordinatedAlbum album = new SubordinatedAlbum();
        album.setAlbumTitle(itemTitle);
        album.setAlbumId(itemId);
        album.setCoverUrlSmall(itemCoverUrl);
        track.setCoverUrlLarge(itemCoverUrl);
        track.setAlbum(album);
        track.setDataId(childId);
        track.setTrackTitle(childTitle);
        track.setUid(uid);
        track.setPaid(isPaid);
        track.setDuration(length);
        // breakSecond is in seconds and is scaled to milliseconds, so 90 gives 90000. The product
        // is computed as an int before being passed on.
        track.setLastPlayedMills(breakSecond * 1000);
        return track;
    }


    public long getDeleteTime() {
        return deleteTime;
    }

    public String getDeviceId() {
        return deviceId;
    }


    public String getDeviceName() {
        return deviceName;
    }


    public int getDeviceType() {
        return deviceType;
    }

    public int getDirection() {
        return direction;
    }

    public long getEndedAt() {
        return endedAt;
    }

    public String getItemCoverUrl() {
        return itemCoverUrl;
    }

    public long getItemId() {
        return itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getLength() {
        return length;
    }

    /**
     * Builds a live track of kind "live_flv", with the item id as the data id, the child title as
     * the intro and startedAt as the creation time.
     */
    public Track getLiveTrack() {
        Track track = new Track();
        track.setKind("live_flv");
        track.setDataId(itemId);
        track.setTrackTitle(itemTitle);
        track.setTrackIntro(childTitle);
        track.setCoverUrlSmall(itemCoverUrl);
        track.setCreatedAt(startedAt);
        return track;
    }

    //合并
    public JSONObject getMergeHistoryJsonObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            // A record whose start equals its end gets the current time as its end. For example,
            // with startedAt and endedAt both 1000, the current millis are sent as endedAt while
            // startedAt stays "1000".
            if (startedAt == endedAt) {
                jsonObject.put("endedAt", String.valueOf(System.currentTimeMillis()));
            } else {
                jsonObject.put("endedAt", String.valueOf(endedAt));
            }
            jsonObject.put("startedAt", String.valueOf(startedAt));
            jsonObject.put("type", String.valueOf(type));
            jsonObject.put("itemId", String.valueOf(itemId));
            jsonObject.put("childId", String.valueOf(childId));
            jsonObject.put("breakSecond", String.valueOf(breakSecond));
        } catch (JSONException e) {
            e.printStackTrace();
            // As in the batch delete body, a failed put makes the method return null instead of a
            // partly filled object.
            jsonObject = null;
        }

        return jsonObject;
    }

    public int getPlatform() {
        return platform;
    }


    public long getStartedAt() {
        return startedAt;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setBreakSecond(int breakSecond) {
        this.breakSecond = breakSecond;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public void setChildTitle(String childTitle) {
        this.childTitle = childTitle;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }


    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setEndedAt(long endedAt) {
        this.endedAt = endedAt;
    }

    public void setItemCoverUrl(String itemCoverUrl) {
        this.itemCoverUrl = itemCoverUrl;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }


    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public void setSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }


}
