/*
 * Adapts an IM delete-message result to an IDataCallBack. Errors pass through with their code and
 * message, and success is reported as onSuccess(null) because the delete yields no value. When the
 * callback is null, both outcomes are dropped.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.im.xchat.callback.IDeleteMessageCallback;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Forwards a delete-message result to an optional callback.
 */
class DeleteMessageCallbackAdapter implements IDeleteMessageCallback {

    final TalkViewFragment fragment;
    final IDataCallBack callback;

    DeleteMessageCallbackAdapter(TalkViewFragment f, IDataCallBack cb) {
        fragment = f;
        callback = cb;
    }

    @Override
    public void onError(int errCode, String errMessage) {
        if (callback != null) {
            callback.onError(errCode, errMessage);
        }
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
