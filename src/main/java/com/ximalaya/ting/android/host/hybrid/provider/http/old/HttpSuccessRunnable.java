/*
 * Answers the JS callback waiting on one request with its finished HTTP result, taking the
 * callback out of the shared pending map, then removes the request from its container.
 */
package com.ximalaya.ting.android.host.hybrid.provider.http.old;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import okhttp3.Request;

class HttpSuccessRunnable implements Runnable{
    final OldBaseHttpAction action;
    final Request request;
    final boolean success;
    final String data;
    final int code;
    final String message;

    HttpSuccessRunnable(OldBaseHttpAction action, Request request, boolean success, String data, int code, String message) {
        this.action = action;
        this.request = request;
        this.success = success;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (OldBaseHttpAction.pendingCallbacks.isEmpty()) {
            return;
        }
        BaseJsSdkAction.ActionCallback callback = OldBaseHttpAction.pendingCallbacks.remove(request);
        if (null != callback) {
            OldBaseHttpAction.RequestContext requestContext = OldBaseHttpAction.requestContexts.get(request);
            // There are four reply shapes, chosen by the success flag and by the request's stored
            // dataType. Success with "string" uses the overload with the extra argument 1, and
            // other success passes the data alone. Failure builds a response from code, message
            // and data, adding 1 only for "string".
            callback.respond(success ?
                    ("string".equals(requestContext.dataType) ?
                            NativeResponse.success(data, 1) : NativeResponse.success(data))
                    : ("string".equals(requestContext.dataType) ?
                    new NativeResponse(code, message, data, 1) : new NativeResponse(code, message, data)));
            action.removeRequest(requestContext.container, request);
        }
    }
}
