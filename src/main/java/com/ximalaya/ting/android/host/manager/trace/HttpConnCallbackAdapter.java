/*
 * Bridges the free-flow service's connection hook to the trace library's callback, handing it each
 * HttpURLConnection to configure. A null callback turns the hook into a no-op.
 */
package com.ximalaya.ting.android.host.manager.trace;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.xmtrace.IParamProvider;

import java.net.HttpURLConnection;

class HttpConnCallbackAdapter implements IFreeFlowService.ISetHttpUrlConnectAttribute {
    final TraceParamProvider owner;
    final IParamProvider.HttpCnnCallback callback;

    HttpConnCallbackAdapter(TraceParamProvider owner, IParamProvider.HttpCnnCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void setHttpUrlConnectAttributes(@NonNull HttpURLConnection urlConnection) {
        if (callback != null) {
            callback.onHttpCnn(urlConnection);
        }
    }
}
