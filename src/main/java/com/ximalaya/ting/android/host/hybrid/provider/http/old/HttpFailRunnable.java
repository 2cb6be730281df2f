/*
 * Answers the JS callback waiting on one request with a failure that carries the given code and
 * message, then has the action drop the request from its container. It is a Runnable, so the
 * caller chooses the thread it runs on.
 */
package com.ximalaya.ting.android.host.hybrid.provider.http.old;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import okhttp3.Request;

class HttpFailRunnable implements Runnable {
    final OldBaseHttpAction action;
    final Request request;
    final int code;
    final String message;

    HttpFailRunnable(OldBaseHttpAction action, Request request, int code, String message) {
        this.action = action;
        this.request = request;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (OldBaseHttpAction.pendingCallbacks.isEmpty()) {
            return;
        }
        // The callback is taken out with remove, not get. A later runnable for the same request
        // then finds null and does nothing, so the callback is answered at most once.
        BaseJsSdkAction.ActionCallback callback = OldBaseHttpAction.pendingCallbacks.remove(request);
        if (null != callback) {
            OldBaseHttpAction.RequestContext requestContext = OldBaseHttpAction.requestContexts.get(request);
            callback.respond(NativeResponse.fail(code, message));
            action.removeRequest(requestContext.container, request);
        }
    }
}
