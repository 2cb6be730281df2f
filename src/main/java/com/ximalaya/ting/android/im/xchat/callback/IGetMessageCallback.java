/*
 * Carries a message query's outcome: the found messages, or an error code and text.
 */
package com.ximalaya.ting.android.im.xchat.callback;

import com.ximalaya.ting.android.im.xchat.model.IMMessage;

import java.util.List;

/**
 * Result of a message query.
 */
public interface IGetMessageCallback {
    void onSuccess(List<IMMessage> messages);

    void onError(int code, String message);
}
