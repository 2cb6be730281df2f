/*
 * Plain holder for one song's details: the backing-track and original MP3 addresses, a cover
 * address, the duration in seconds, the singer id and name, the size as text, the song id and
 * name, and the xrc field. Every field has a getter and a setter. Only setSongId returns the
 * object, so an instance can be created and keyed by id in one expression, while the other setters
 * return nothing. toString prints every field and puts the string ones in quotes.
 */
package com.ximalaya.ting.android.live.ktv.entity;

/**
 * 包名： com.ximalaya.ting.android.live.ktv.entity
 *
 * @description 歌曲信息对象
 */
public class SongInfo {
    private String btrackMp3;
    private String coverUrl;
    private int durationSecs;
    private String originalMp3;
    /**
     * singerId is an int while songId is a long, so the two ids have different ranges.
     */
    private int singerId;
    private String singerName;
    /**
     * The size is kept as a String, so a caller must parse it before doing any arithmetic with it.
     */
    private String sizeMb;
    private long songId;
    private String songName;
    private String xrc;

    public String getBtrackMp3() {
        return btrackMp3;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getDurationSecs() {
        return durationSecs;
    }

    public String getOriginalMp3() {
        return originalMp3;
    }

    public int getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSizeMb() {
        return sizeMb;
    }

    public long getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getXrc() {
        return xrc;
    }

    public void setBtrackMp3(String btrackMp3) {
        this.btrackMp3 = btrackMp3;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDurationSecs(int durationSecs) {
        this.durationSecs = durationSecs;
    }

    public void setOriginalMp3(String originalMp3) {
        this.originalMp3 = originalMp3;
    }

    public void setSingerId(int singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSizeMb(String sizeMb) {
        this.sizeMb = sizeMb;
    }

    /**
     * The only chaining setter: new SongInfo().setSongId(42) gives an instance whose other fields
     * are still null or zero.
     */
    public SongInfo setSongId(long songId) {
        this.songId = songId;
        return this;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setXrc(String xrc) {
        this.xrc = xrc;
    }

    @Override
    public String toString() {
        return "SongInfo{" +
                "btrackMp3='" + btrackMp3 + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", durationSecs=" + durationSecs +
                ", originalMp3='" + originalMp3 + '\'' +
                ", singerId=" + singerId +
                ", singerName='" + singerName + '\'' +
                ", sizeMb='" + sizeMb + '\'' +
                ", songId=" + songId +
                ", songName='" + songName + '\'' +
                ", xrc='" + xrc + '\'' +
                '}';
    }
}
