/*
 * Adapts IHttpCallBack to FreeFlowService.IDataCallBack. Network failures are forwarded directly.
 * A response body is read as a string and delivered on the main thread through
 * ResponseSuccessRunnable, or through ResponseErrorRunnable if reading it throws.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;

import okhttp3.Response;

final class HttpCallbackAdapter implements IHttpCallBack {
    final FreeFlowService.IDataCallBack callback;

    HttpCallbackAdapter(FreeFlowService.IDataCallBack dataCallBack) {
        this.callback = dataCallBack;
    }

    @Override
    public void onFailure(int code, String message) {
        callback.onError(code, message);
    }

    @Override
    public void onResponse(Response response) {
        BaseResponse baseResponse = new BaseResponse(response);
        try {
            String string = baseResponse.getResponseBodyToString();
            // A new Handler on the main looper is created for each response. It is only used to
            // move delivery onto the main thread.
            new Handler(Looper.getMainLooper()).post(new ResponseSuccessRunnable(this, string));
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new ResponseErrorRunnable(this, baseResponse, e));
        }
    }
}
