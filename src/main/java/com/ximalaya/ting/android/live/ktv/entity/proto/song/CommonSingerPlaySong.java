package com.ximalaya.ting.android.live.ktv.entity.proto.song;

public class CommonSingerPlaySong {
}
