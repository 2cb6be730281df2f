package com.ximalaya.ting.android.live.ktv.entity.proto.song;

/**
 * The server asks the singer of the next song to confirm singing it (from RM.Ktv.WaitSingerConfirm).
 */
public class CommonWaitSingerConfirm {
    public CommonSongItem songItem;
    public long mTimestamp;
}
