package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/*
 * Stand-in for the Zego real-time audio/video SDK (callback of ZegoLiveRoom.loginRoom). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int stateCode, ZegoStreamInfo[] streamInfo);
}
