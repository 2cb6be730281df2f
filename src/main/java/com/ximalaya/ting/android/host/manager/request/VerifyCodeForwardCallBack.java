/*
 * Relays the result of the verification request unchanged to the callBack of the
 * ShowVerifyCodeDialogRunnable behind the listener, and does nothing when that callback is null.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class VerifyCodeForwardCallBack implements IDataCallBack<String> {

    final VerifyCodeButtonListener listener;

    VerifyCodeForwardCallBack(VerifyCodeButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String s) {
        if (listener.task.callBack != null) {
            listener.task.callBack.onSuccess(s);
        }
    }

    @Override
    public void onError(int i, String s) {
        if (listener.task.callBack != null) {
            listener.task.callBack.onError(i, s);
        }
    }
}
