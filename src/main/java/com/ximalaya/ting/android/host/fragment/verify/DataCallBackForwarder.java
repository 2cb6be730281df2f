/*
 * Relays the answer to a resent verify-code request to the callback held by the
 * ShowVerifyCodeNewTask behind the given VerifyCodeButtonListenerNew, reached through owner.owner.
 * Each method does nothing when that callback is null; error code, message and success object pass
 * through unchanged.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class DataCallBackForwarder implements IDataCallBack {
    final VerifyCodeButtonListenerNew owner;

    DataCallBackForwarder(VerifyCodeButtonListenerNew verifyCodeButtonListenerNew) {
        this.owner = verifyCodeButtonListenerNew;
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int i, String str) {
        if (this.owner.owner.callBack != null) {
            this.owner.owner.callBack.onError(i, str);
        }
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(Object obj) {
        if (this.owner.owner.callBack != null) {
            this.owner.owner.callBack.onSuccess(obj);
        }
    }
}
