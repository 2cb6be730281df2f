/*
 * One song request from the server, pairing a request id with song and singer details and offering
 * null-tolerant getters over them.
 */
package com.ximalaya.ting.android.live.ktv.entity.proto.song;

import androidx.core.util.ObjectsCompat;

/**
 *  服务端某首点歌对象
 */
public class CommonSongItem {

    /**
     *  点歌请求id
     */
    public long reqId;
    /**
     *  歌曲信息
     */
    public CommonSongInfo songInfo;
    /**
     *  演唱者信息
     */
    public CommonSingerInfo singerInfo;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CommonSongItem.class != o.getClass()) return false;
        CommonSongItem that = (CommonSongItem) o;
        // Identity rests only on reqId, so two items with the same reqId are equal even if their
        // song or singer data differ.
        return reqId == that.reqId;
    }

    @Override
    public int hashCode() {
        // Hashes reqId alone to stay consistent with equals.
        return ObjectsCompat.hash(reqId);
    }

    @Override
    public String toString() {
        return "CommonSongItem{" +
                "reqId=" + reqId +
                ", songInfo=" + songInfo +
                ", singerInfo=" + singerInfo +
                '}';
    }

    /**
     * A missing songInfo counts as not playing.
     */
    public boolean isPlaying() {
        // 3 为演唱中
        return songInfo != null && songInfo.playSongStatus == 3;
    }

    public String getSingerName(){
        // Falls back to an empty string when no singer is set.
        return singerInfo!=null?singerInfo.mNickname:"";
    }

    public long getSingerUid(){
        // Uses -1 as the uid when no singer is set.
        return singerInfo!=null? singerInfo.mUid : -1;
    }

    public long getSongId(){
        // Uses -1 as the song id when songInfo is null.
        return songInfo!=null? songInfo.songId:-1;
    }

    public String getSongName(){
        // Falls back to an empty string when songInfo is null.
        return songInfo!=null?songInfo.songName:"";
    }
}
