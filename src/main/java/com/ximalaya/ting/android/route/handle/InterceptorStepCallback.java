/*
 * Callback handed to one interceptor, which either moves the chain to the next index or stops it.
 * It writes into single-element arrays shared by all steps of one run, so results survive
 * interceptors that answer asynchronously.
 */
package com.ximalaya.ting.android.route.handle;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.route.handle.error.RouterError;

class InterceptorStepCallback implements IXmRouterInterceptorCallback {
    final XmUriRouterManager manager;
    final int[] counter;
    final Uri[] uris;
    final int index;
    final RouterError[] errors;
    final XmUriRouterManager.IInterceptDone done;

    InterceptorStepCallback(@NonNull XmUriRouterManager manager,
                            @NonNull int[] counter,
                            @NonNull Uri[] uris,
                            int index,
                            @NonNull RouterError[] errors,
                            XmUriRouterManager.IInterceptDone done) {
        this.manager = manager;
        this.counter = counter;
        this.uris = uris;
        this.index = index;
        this.errors = errors;
        this.done = done;
    }

    @Override
    public void onContinue(Uri uri) {
        // Each continue uses up one unit of the count. The uri it passes, possibly rewritten,
        // becomes the input of the next interceptor.
        counter[0]--;
        uris[0] = uri;
        manager.runInterceptors(index + 1, counter, uris, errors, done);
    }

    @Override
    public void onInterrupt(RouterError error) {
        // The counter stays above zero, which InterceptorChainDone reads as an interrupt.
        errors[0] = error;
        if (done != null) {
            done.done();
        }
    }
}
