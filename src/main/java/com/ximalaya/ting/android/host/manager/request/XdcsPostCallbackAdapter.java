/*
 * Adapts the request layer's IDataCallBack to the route service's IPostCallback. Success and error
 * are forwarded unchanged, and the manager reference is only stored.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.routeservice.service.xdcs.IPostCallback;

/**
 * Hands an XDCS upload's answer to the poster's IPostCallback (which may be null).
 */
class XdcsPostCallbackAdapter implements IDataCallBack<String> {
    final XdcsPostManager manager;
    final IPostCallback<String> callback;

    XdcsPostCallbackAdapter(XdcsPostManager manager, IPostCallback<String> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String object) {
        // The callback may be null for the adapter's whole life, so each method checks it before
        // forwarding. A null callback drops the result silently.
        if (callback != null) {
            callback.onSuccess(object);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
