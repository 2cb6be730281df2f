package com.zego.zegoliveroom.callback.im;

/*
 * Stand-in for the Zego real-time audio/video SDK (callback of ZegoLiveRoom.sendRoomMessage). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public interface IZegoRoomMessageCallback {
    void onSendRoomMessage(int errorCode, String messageID, long sendTime);
}
