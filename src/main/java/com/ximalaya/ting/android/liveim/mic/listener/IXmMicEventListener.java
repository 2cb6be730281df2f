package com.ximalaya.ting.android.liveim.mic.listener;

import com.ximalaya.ting.android.liveav.lib.listener.IXmLiveDataCallBack;
import com.ximalaya.ting.android.liveim.mic.entity.MicStatus;

/**
 * Most methods are notifications, but isForbidAutoStreamPlay and buildPublishStreamExtraInfo hand
 * a value back to the caller, so implementations must answer them.
 */
public interface IXmMicEventListener {
    void onMicStatusChanged(MicStatus status, boolean refreshSidebar);

    void onCaptureSoundLevel(int level);

    void onError(int code, String message);

    void onKickOut();

    void onDisconnect();

    void onReconnect();

    void onTempBroken();

    void onNetworkQuality(int quality, float lossRate, int time);

    boolean isForbidAutoStreamPlay();

    void onInitNeeded(IXmLiveDataCallBack<Boolean> callback);

    String buildPublishStreamExtraInfo(boolean scSendVideo);

    void onStreamExtraInfoUpdate(String uid, String jsonString);

    void onRecvMediaSideInfo(String info);
}
