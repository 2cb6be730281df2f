package com.ximalaya.ting.android.liveav.lib.impl;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

/**
 * Handles playback state and schedules retries for failed streams.
 */
class PlayerCallbackForwarder implements IZegoLivePlayerCallback {
    final ZegoAvServiceImpl service;

    PlayerCallbackForwarder(ZegoAvServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onInviteJoinLiveRequest(int requestID, String fromUserID, String fromUserName, String roomID) {
    }

    @Override
    public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
    }

    @Override
    public void onPlayStateUpdate(int errorCode, String streamID) {
        boolean isFailed = true;
        ZegoAvServiceImpl zegoAvServiceImpl = this.service;
        Object[] logArgs = new Object[7];
        logArgs[0] = "onPlayStateUpdate ";
        logArgs[1] = " stateCode:";
        logArgs[2] = Integer.valueOf(errorCode);
        logArgs[3] = " streamID:";
        logArgs[4] = streamID;
        logArgs[5] = " playErrorStreamId:";
        // The log flag is false only when the play succeeds and no earlier failure is stored in
        // lastInfo.
        if (errorCode == 0) {
            if (this.service.lastInfo == null) {
                isFailed = false;
            }
        }
        logArgs[6] = this.service.lastInfo;
        zegoAvServiceImpl.logObjects(isFailed, logArgs);
        // A success returns here, so lastInfo keeps the last failed stream ID.
        if (errorCode == 0) {
            this.service.logMessage(false, "播放成功");
            return;
        }
        // Records the failing stream so later state logs show it.
        this.service.lastInfo = streamID;
        // A retry needs a live room and a stream that is still in remoteStreams. Every failure
        // schedules another 1000 ms retry, so retries continue while failures keep arriving.
        if (this.service.liveRoom == null || this.service.remoteStreams == null || !this.service.remoteStreams.containsKey(streamID)) {
            this.service.logMessage(true, "重试播放ing check false");
        } else {
            this.service.mainHandler.postDelayed(new PlayRetryTask(this, streamID), 1000);
        }
    }

    @Override
    public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {
    }

    @Override
    public void onVideoSizeChangedTo(String streamID, int width, int height) {
    }
}
