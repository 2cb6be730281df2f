/*
 * Declares the callbacks an audio/video room raises toward the app, and inherits
 * buildPublishStreamExtraInfo from IStreamListener. Most of them only notify. getMixStreamInfo and
 * isForbidAutoStreamPlay instead return answers to the caller.
 */
package com.ximalaya.ting.android.liveav.lib.listener;

import com.ximalaya.ting.android.liveav.lib.data.MixStreamLayoutInfo;
import com.ximalaya.ting.android.liveav.lib.data.StreamInfo;

import java.util.List;

/**
 * Events of the audio/video room: joining and leaving, connection trouble, users and their streams,
 * mixing, sound level and network quality. errorCode 0 is success.
 */
public interface IXmAVEventListener extends IStreamListener {
    void onJoinRoom(int errorCode);

    void onLeaveRoom(int errorCode);

    void onError(int errorCode, String errorMessage);

    void onKickOut();

    void onDisconnect(int errorCode, String roomID);

    void onReconnect();

    void onTempBroken();

    void onUserJoin(String userID, String userName, String extraInfo);

    void onUserLeave(String userID, String userName, String extraInfo);

    void onStreamExtraInfoUpdate(String extraInfo, String streamID);

    void onRecvMediaSideInfo(String info);

    void onMixStreamConfigUpdate(int errorCode);

    /**
     * Receives the local stream and the remote ones, and returns the mix's layout entries as an
     * array.
     */
    MixStreamLayoutInfo[] getMixStreamInfo(StreamInfo localStreamInfo, List<StreamInfo> remoteStreamInfos);

    boolean isForbidAutoStreamPlay();

    void onCaptureSoundLevel(int level);

    void onNetworkQuality(int rtt, float kbps, int quality);

    /**
     * Raw recorded audio, with its length, sample rate and channel count.
     */
    void onAudioRecordCallback(byte[] data, int length, int sampleRate, int channels);
}
