package com.ximalaya.ting.android.live.lib.stream.medainfo;

import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;

/**
 * Reads the side information sent with the played stream and hands it to its receivers.
 */
public interface IMediaSideInfoManager<T> extends IManager {
    void addMediaSideInfoReceiver(IMediaSideInfoReceiver<T> receiver);

    void removeMediaSideInfoReceiver(IMediaSideInfoReceiver<T> receiver);

    void receiveMediaSideInfo(T info);

    void receiveMediaSideInfoJson(String content);

    void receiveMediaSideInfoJson(String content, int timestamp);

    interface IMediaSideInfoReceiver<T> {
        void onRecMediaSideInfo(T info);
    }
}
