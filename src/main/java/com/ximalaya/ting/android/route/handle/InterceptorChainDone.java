/*
 * Final step of an interceptor run. It reads the counter, error and uri slots it shares with every
 * InterceptorStepCallback and turns them into one result for the caller's callback. The run counts
 * as finished only if every interceptor continued, which leaves the counter at zero.
 */
package com.ximalaya.ting.android.route.handle;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.route.handle.error.RouterError;

class InterceptorChainDone implements XmUriRouterManager.IInterceptDone{
    final XmUriRouterManager manager;
    final int[] counter;
    final RouterError[] errors;
    final IXmRouterInterceptorCallback callback;
    final Uri[] uris;

    InterceptorChainDone(@NonNull XmUriRouterManager manager,
                         @NonNull int[] counter,
                         @NonNull RouterError[] errors,
                         @Nullable IXmRouterInterceptorCallback callback,
                         @NonNull Uri[] uris){
        this.manager = manager;
        this.counter = counter;
        this.errors = errors;
        this.callback = callback;
        this.uris = uris;
    }

    @Override
    public void done() {
        // Example with three interceptors: if the second one interrupts, the counter is 2 here and
        // an interrupt is reported. After three continues the counter is 0, and the last, possibly
        // rewritten uri is passed on.
        if(counter[0] > 0){
            //not all interceptors continued
            if(errors[0] != null){
                //interceptor error
                callback.onInterrupt(errors[0]);
            }else{
                // An interceptor that interrupts with a null error still ends the route, here with
                // code -1.
                callback.onInterrupt(new RouterError(-1,"interceptor error"));
            }

        }else{
            //finish
            callback.onContinue(uris[0]);
        }
    }
}
