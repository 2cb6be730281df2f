package com.ximalaya.ting.android.host.model.live;

/**
 * A background sound (music under a recording or a live room) by its track id and album.
 */
public class BgSound {
    public long id;
    public long albumId;
}
