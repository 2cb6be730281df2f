/*
 * Relays JSONObject results and errors to the jsonCallback held by the holder's owner. The field
 * is read on every call, so a callback set or cleared later is respected, and when it is null the
 * result is dropped.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.json.JSONObject;

class ForwardingDataCallback implements IDataCallBack<JSONObject> {
    final H5PayRequest holder;

    ForwardingDataCallback(H5PayRequest holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        IDataCallBack callBack = holder.owner.jsonCallback;
        if (callBack != null) {
            callBack.onSuccess(jsonObject);
        }
    }

    @Override
    public void onError(int code, String message) {
        IDataCallBack callBack = holder.owner.jsonCallback;
        if (callBack != null) {
            callBack.onError(code, message);
        }
    }
}
