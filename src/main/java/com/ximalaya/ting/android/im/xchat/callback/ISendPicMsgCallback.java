package com.ximalaya.ting.android.im.xchat.callback;

import com.ximalaya.ting.android.im.xchat.model.IMMessage;

/**
 * Stages of sending a picture: the local message is prepared, the picture is uploaded, then the
 * message is sent.
 */
public interface ISendPicMsgCallback {
    void onPreProcessDone(IMMessage preMsg);

    void onPreProcessFail(int errCode, String errMessage);

    void onGetUploadProgress(int progress);

    void onUploadSuccess(IMMessage message);

    void onUploadFail(long preMsgId);

    void onSuccess(IMMessage message);

    void onError(long clientId, int errCode, String errMessage);
}
