package com.ximalaya.ting.android.live.ktv.entity.proto.song;

/**
 * One change of the song queue: updateType 0 replaces the item with the same request id, 2 removes
 * it, any other type adds the item.
 */
public class CommonSongListUpdate {
    public static final int UPDATE_TYPE_REPLACE = 0;
    public static final int UPDATE_TYPE_ADD = 1;

    public int updateType;
    public CommonSongItem songItem;
}
