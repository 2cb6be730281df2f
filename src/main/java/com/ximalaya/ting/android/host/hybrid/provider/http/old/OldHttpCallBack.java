/*
 * Adapts the HTTP library's callback to OldBaseHttpAction for one bound request. Both the failure
 * path and the response path end in action.handleResponse with a code, a body or message, and a
 * content length that is -1 when none is known.
 */
package com.ximalaya.ting.android.host.hybrid.provider.http.old;

import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

class OldHttpCallBack implements IHttpCallBack{
    final OldBaseHttpAction action;
    final Request request;

    OldHttpCallBack(OldBaseHttpAction action, Request request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int code, String message) {
        action.handleResponse(request, code, message, -1L);
    }

    @Override
    public void onResponse(Response response) {
        long contentLength = response.body().contentLength();
        BaseResponse baseResponse = new BaseResponse(response);
        try {
            String dataString = baseResponse.getResponseBodyToString();
            // A reported length of 0 or less (OkHttp gives -1 when it is unknown) is replaced by
            // the character count of the untrimmed body. For example, "ok\n" with -1 yields 3.
            contentLength = contentLength > 0 ? contentLength : dataString.length();
            int code = baseResponse.getStatusCode();
            dataString = dataString.trim();
            action.handleResponse(request, code, dataString, contentLength);
        } catch (IOException | XimalayaException e) {
            e.printStackTrace();
            // A read or parse error is reported like a network failure: code -1, a fixed message
            // and length -1.
            action.handleResponse(request, -1, "数据解析异常", -1L);
        }
    }
}
