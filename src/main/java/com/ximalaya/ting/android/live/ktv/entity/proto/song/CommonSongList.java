package com.ximalaya.ting.android.live.ktv.entity.proto.song;

import java.util.List;

/**
 * The room's ordered songs as the server sends them, in queue order.
 */
public class CommonSongList {
    public List<CommonSongItem> mSongLists;
}
