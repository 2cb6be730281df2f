/*
 * Bridges the HTTP layer's IHttpCallBack to FreeFlowService.IDataCallBack. The body is read on the
 * thread that delivers the response, then ResponseSuccessRunnableAlt or ResponseErrorRunnableAlt
 * is posted to the main looper.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;

import okhttp3.Response;

/**
 * Reads a free-flow request's answer off the main thread and hands the body (or the failure) to
 * the caller on the main thread.
 */
final class MainThreadHttpCallBack implements IHttpCallBack {
    final FreeFlowService.IDataCallBack callBack;

    MainThreadHttpCallBack(FreeFlowService.IDataCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onFailure(int code, String message) {
        // Failures call onError directly on the delivering thread, not via the main looper.
        if (callBack != null) {
            callBack.onError(code, message);
        }
    }

    @Override
    public void onResponse(Response response) {
        // With no callback the response body is never read.
        if (callBack == null) {
            return;
        }
        BaseResponse baseResponse = new BaseResponse(response);
        try {
            // If reading the body throws, the exception and the BaseResponse go to the error
            // runnable instead.
            String body = baseResponse.getResponseBodyToString();
            new Handler(Looper.getMainLooper()).post(new ResponseSuccessRunnableAlt(this, body));
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new ResponseErrorRunnableAlt(this, baseResponse, e));
        }
    }
}
