/*
 * Adapts raw HTTP callbacks to an IDataCallBack by passing failures, or response bytes with their
 * headers, to the shared CommonRequestM delivery object.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;

import okhttp3.Response;

final class DataCallbackAdapter implements IHttpCallBack {
    final IDataCallBack callback;

    DataCallbackAdapter(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String errorMessage) {
        CommonRequestM.delivery.deliverError(code, errorMessage, callback);
    }

    @Override
    public void onResponse(Response response) {
        // A null response delivers nothing, so the callback then gets neither a result nor an
        // error.
        if (response != null) {
            try {
                byte[] bytes = response.body().bytes();
                CommonRequestM.delivery.deliverResponse(callback, bytes, response.headers());
            } catch (Exception e) {
                CommonRequestM.delivery.deliverResponse(callback, null, response.headers());
            }
        }
    }
}
