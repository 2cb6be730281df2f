package com.ximalaya.ting.android.im.xchat.callback;

/**
 * Stages of sending a voice message.
 */
public interface ISendAudioMsgCallback {
    void onPreProcessFail(int errCode, String errMessage);
}
