/*
 * Holds one play event as a flat set of String fields, each reached through a plain getter and
 * setter; PlayOffStatistic carries a list of these as its events. Nothing is derived or checked
 * here, so each value reads back exactly as the caller set it, and any field never set reads back
 * as null.
 */
package com.ximalaya.ting.android.host.model.statistic;

public class PlayStatistic {

    /**
     * This per-event nonce is separate from the nonce on the enclosing PlayOffStatistic; setting
     * one never changes the other.
     */
    private String nonce;
    /**
     * Fields whose names suggest seconds, durations, counts or timestamps are still Strings, so
     * callers turn numbers into text before setting and parse them again after reading; no format
     * is enforced.
     */
    private String breakSecond;
    private String endedAt;
    /**
     * recTrack and recSrc share their names with the public fields of OneKeyTrackNew, but nothing
     * here copies values between the two classes.
     */
    private String recTrack;
    /**
     * tid and trackId are two independent fields; setting one leaves the other unchanged.
     */
    private String tid;
    private String blockDuration;
    private String playType;
    private String resource;
    private String playResource;
    private String playUrl;
    private String recSrc;
    private String duration;
    private String startedAt;
    private String listenedDuration;
    private String blockCount;
    private String trackId;
    private String traffic;
    private String direction;
    /**
     * connectType, connectDevice and connectDeviceName are independent, and none of them is
     * cleared when another changes.
     */
    private String connectType;
    private String connectDevice;
    private String connectDeviceName;
    /**
     * albumId and trackId are Strings here, unlike the long trackId of BaseErrEvent, so moving a
     * value between those models needs explicit formatting or parsing.
     */
    private String albumId;
    private String playSource;
    /**
     * sendDataTime belongs to a single event, while PlayOffStatistic keeps its own sendTime for
     * the whole batch.
     */
    private String sendDataTime;

    public String getAlbumId() {
        return albumId;
    }

    public String getBlockCount() {
        return blockCount;
    }

    public String getBlockDuration() {
        return blockDuration;
    }

    public String getBreakSecond() {
        return breakSecond;
    }

    public String getConnectDevice() {
        return connectDevice;
    }

    public String getConnectDeviceName() {
        return connectDeviceName;
    }

    public String getConnectType() {
        return connectType;
    }

    public String getDirection() {
        return direction;
    }

    public String getDuration() {
        return duration;
    }

    public String getEndedAt() {
        return endedAt;
    }

    public String getListenedDuration() {
        return listenedDuration;
    }

    public String getNonce() {
        return nonce;
    }

    public String getPlayResource() {
        return playResource;
    }

    public String getPlaySource() {
        return playSource;
    }

    public String getPlayType() {
        return playType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getRecSrc() {
        return recSrc;
    }

    public String getRecTrack() {
        return recTrack;
    }

    public String getResource() {
        return resource;
    }

    public String getSendDataTime() {
        return sendDataTime;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public String getTid() {
        return tid;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getTraffic() {
        return traffic;
    }

    /**
     * Setters accept null and empty strings alike; passing null clears the field.
     */
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setBlockCount(String blockCount) {
        this.blockCount = blockCount;
    }

    public void setBlockDuration(String blockDuration) {
        this.blockDuration = blockDuration;
    }

    public void setBreakSecond(String breakSecond) {
        this.breakSecond = breakSecond;
    }

    public void setConnectDevice(String connectDevice) {
        this.connectDevice = connectDevice;
    }

    public void setConnectDeviceName(String connectDeviceName) {
        this.connectDeviceName = connectDeviceName;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEndedAt(String endedAt) {
        this.endedAt = endedAt;
    }

    public void setListenedDuration(String listenedDuration) {
        this.listenedDuration = listenedDuration;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setPlayResource(String playResource) {
        this.playResource = playResource;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setRecSrc(String recSrc) {
        this.recSrc = recSrc;
    }

    public void setRecTrack(String recTrack) {
        this.recTrack = recTrack;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setSendDataTime(String sendDataTime) {
        this.sendDataTime = sendDataTime;
    }

    public void setStartedAt(String startedAt) {
        this.startedAt = startedAt;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }
}
