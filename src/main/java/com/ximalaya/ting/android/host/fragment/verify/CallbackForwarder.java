/*
 * Relays the outcome of a data request to the IDataCallBack held in the holder's owner's callBack
 * field, and drops it when that field is null.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

 class CallbackForwarder implements IDataCallBack {
    final VerifyCodeButtonListener holder;

    CallbackForwarder(VerifyCodeButtonListener verifyCodeButtonListener) {
        this.holder = verifyCodeButtonListener;
    }

    @Override
    public void onError(int code, String message) {
        // The target is read when the result arrives, not when this forwarder is built, so a
        // callBack set or cleared in between decides who is told.
        IDataCallBack dataCallBack = this.holder.owner.callBack;
        if (dataCallBack != null) {
            dataCallBack.onError(code, message);
        }
    }

    @Override
    public void onSuccess(Object t) {
        IDataCallBack dataCallBack = this.holder.owner.callBack;
        if (dataCallBack != null) {
            dataCallBack.onSuccess(t);
        }
    }
}
