/*
 * Relays the xiPay request result to the pay callback held by the order handler's parent
 * PayOrderCallback. Both success and error are dropped without notice when that callback is null.
 */
package com.ximalaya.ting.android.host.hybrid.provider.payment;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.json.JSONObject;

class CallbackForwarder implements IDataCallBack<JSONObject> {
    final H5PayOrderHandler owner;

    CallbackForwarder(H5PayOrderHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject extraData) {
        IDataCallBack callback = owner.parent.payCallback;
        if (callback != null) {
            callback.onSuccess(extraData);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        IDataCallBack callback = owner.parent.payCallback;
        if (callback != null) {
            callback.onError(errorCode, message);
        }
    }
}
