package com.ximalaya.ting.android.liveim.mic.listener;

import com.ximalaya.ting.android.liveav.lib.listener.IXmLiveDataCallBack;
import com.ximalaya.ting.android.liveim.mic.api.IXmMultiRoomMicService;
import com.ximalaya.ting.android.liveim.mic.api.IXmSingleRoomMicService;
import com.ximalaya.ting.android.liveim.mic.entity.MicStatus;

/**
 * Everything the mic service reports: the single-room and group mic events, and those of the
 * audio/video room under them (connection, streams, sound level, network quality).
 */
public interface IXmMicEventListener extends IXmSingleRoomMicService.IXmSingleRoomMicEventListener,
        IXmMultiRoomMicService.IXmMultiRoomMicEventListener {
    /**
     * The audio/video SDK is not initialised yet; the listener initialises it and answers whether
     * that worked.
     */
    void onInitNeeded(IXmLiveDataCallBack<Boolean> callback);

    void onMicStatusChanged(MicStatus status, boolean isQueryMicStatus);

    void onError(int code, String msg);

    void onKickOut();

    void onDisconnect();

    void onReconnect();

    void onTempBroken();

    void onCaptureSoundLevel(int soundLevel);

    void onNetworkQuality(int upQuality, float upLoss, int downQuality);

    void onRecvMediaSideInfo(String info);

    void onStreamExtraInfoUpdate(String streamId, String extraInfo);

    String buildPublishStreamExtraInfo(boolean isMixStream);

    boolean isForbidAutoStreamPlay();
}
