package com.ximalaya.ting.android.live.lib.stream.medainfo.sideinfo;

public interface IMediaSideInfoReceiver<T> {
    void onRecMediaSideInfo(T info);
}
