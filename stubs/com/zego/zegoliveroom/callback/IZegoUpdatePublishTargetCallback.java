package com.zego.zegoliveroom.callback;

/*
 * Stand-in for the Zego real-time audio/video SDK (callback of adding or deleting a publish target). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public interface IZegoUpdatePublishTargetCallback {
    void onUpdatePublishTargetState(int errorCode, String streamID);
}
