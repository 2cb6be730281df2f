/*
 * Bridges the interceptor result to an IXmRouterCallback. When the chain lets the uri through, its
 * first path segment picks an AbstractUriRouter registered on the manager, and that router routes
 * by the full path. An interrupt becomes onFail with the error's code and message.
 */
package com.ximalaya.ting.android.route.handle;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.route.handle.error.RouterError;

import java.util.List;

class RouterCallbackAdapter implements IXmRouterInterceptorCallback {

    final XmUriRouterManager manager;
    final IXmRouterCallback callback;

    RouterCallbackAdapter(@NonNull XmUriRouterManager manager, @Nullable IXmRouterCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onContinue(Uri uri) {
        // real route process
        if(uri != null){
            List<String> pathSegments = uri.getPathSegments();
            if(pathSegments != null && pathSegments.size() > 0){
                AbstractUriRouter rooter = manager.routers.get(pathSegments.get(0));
                if(rooter != null){
                    rooter.route(uri,callback);
                }else{
                    //fail callback
                    if(callback != null){
                        // A missing router and an empty path are both reported with code 404 and
                        // differ only in the message.
                        callback.onFail(404,"uri destination not found");
                    }
                }
            }else{
                //fail callback
                if(callback != null){
                    callback.onFail(404,"uri path is empty");
                }
            }

        }
    }

    @Override
    public void onInterrupt(RouterError error) {
        //fail callback
        if(callback != null){
            callback.onFail(error.getCode(),error.getMessage());
        }
    }
}
