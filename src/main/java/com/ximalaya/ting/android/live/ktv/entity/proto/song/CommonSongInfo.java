/*
 * Basic data of one song: id, name, length and the status of its request.
 */
package com.ximalaya.ting.android.live.ktv.entity.proto.song;

public class CommonSongInfo {

    /**
     *  歌曲id
     */
    public long songId;
    /**
     *  歌曲名
     */
    public String songName;
    /**
     *  歌曲时间长度
     */
    public int songLength;
    /**
     *  点歌状态
     */
    public int playSongStatus;

    /**
     * playSongStatus is printed as its raw code; CommonSongItem.isPlaying reads 3 from it as
     * singing.
     */
    @Override
    public String toString() {
        return "CommonSongInfo{" +
                "songId=" + songId +
                ", songName='" + songName + '\'' +
                ", songLength=" + songLength +
                ", playSongStatus=" + playSongStatus +
                '}';
    }
}
