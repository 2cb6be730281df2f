/*
 * Settles one JavaScript promise from the outcome of an RNHttpRequest: a non-null result resolves
 * it, while a null result or an error rejects it.
 */
package com.ximalaya.ting.android.reactnative.modules;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.ximalaya.ting.android.reactnative.http.RNHttpRequest;

class HttpResponseCallback implements RNHttpRequest.RnHttpRequstCallBack {
    final HttpModule module;
    final Promise promise;

    HttpResponseCallback(HttpModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public void onSuccess(@NonNull Object object) {
        if (object != null) {
            this.promise.resolve(object);
        } else {
            this.promise.reject("fail", "response is null");
        }
    }

    @Override
    public void onError(int code, String msg) {
        // The numeric code is passed as text, e.g. 500 becomes "500".
        this.promise.reject(String.valueOf(code), msg);
    }
}
