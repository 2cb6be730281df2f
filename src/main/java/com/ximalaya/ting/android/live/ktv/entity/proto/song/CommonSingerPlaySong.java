package com.ximalaya.ting.android.live.ktv.entity.proto.song;

/**
 * A singer started (or switched to) a song of the queue.
 */
public class CommonSingerPlaySong {
    public CommonSongItem songItem;
    public long mTimestamp;
}
