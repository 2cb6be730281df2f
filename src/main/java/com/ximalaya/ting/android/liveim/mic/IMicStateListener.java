/*
 * Receives capture sound level, RTC errors and side information, plus the connection events
 * kick-out, disconnect, reconnect and temporary break.
 */
package com.ximalaya.ting.android.liveim.mic;

public interface IMicStateListener {
    void onCaptureSoundLevel(int soundLevel);
    void onError(int rtcCode, String rtcError);
    void onRecvMediaSideInfo(String msgInfo);
    void onKickOut();
    void onDisconnect();
    void onReconnect();
    void onTempBroken();
}
