package com.zego.zegoliveroom.callback;

/*
 * Stand-in for the Zego real-time audio/video SDK (callback of ZegoLiveRoom.initSDK). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public interface IZegoInitSDKCompletionCallback {
    void onInitSDK(int errorCode);
}
