/*
 * Adds engine-level events to the publish and room callbacks: captured audio frames with their
 * length and format, capture sound level, errors and received media side information.
 */
package com.ximalaya.ting.android.liveav.lib.listener;

public interface IStateListener extends IPublishListener, IRoomListener {

    void onAudioRecordCallback(byte[] data, int dataLen, int sampleRate, int channelCount);

    void onCaptureSoundLevel(int soundLevel);

    void onError(int errorCode, String errMessage);

    void onRecvMediaSideInfo(String buffer);
}
