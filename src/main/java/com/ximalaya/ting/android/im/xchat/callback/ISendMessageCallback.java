package com.ximalaya.ting.android.im.xchat.callback;

import com.ximalaya.ting.android.im.xchat.model.IMMessage;

/**
 * Result of sending a message: the message as the server accepted it, or the error.
 */
public interface ISendMessageCallback {
    void onSuccess(IMMessage message);

    void onError(int errCode, String errMessage);
}
