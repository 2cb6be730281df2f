/*
 * Settles one JavaScript promise from the outcome of an RNHttpRequest: a non-null result resolves
 * it, while a null result or an error rejects it.
 */
package com.ximalaya.ting.android.reactnative.modules;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.ximalaya.ting.android.reactnative.http.RNHttpRequest;

class HttpRequestCallback implements RNHttpRequest.RnHttpRequstCallBack {
    final HttpModule module;
    final Promise promise;

    HttpRequestCallback(HttpModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public void onSuccess(@NonNull Object o) {
        if (o != null) {
            this.promise.resolve(o);
        } else {
            this.promise.reject("fail", "response body is null");
        }
    }

    @Override
    public void onError(int code, String msg) {
        // The numeric code becomes the rejection code as text, e.g. 404 becomes "404".
        this.promise.reject(String.valueOf(code), msg);
    }
}
