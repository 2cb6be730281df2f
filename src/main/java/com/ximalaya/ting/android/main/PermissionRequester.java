/*
 * Routes the image viewer's permission requests to the main module's checkPermission. The current
 * top activity serves as both the context and the receiver of the permission result. The requested
 * permission goes in wrapped in SdcardPermissionMap, and the answer comes back through
 * PermissionCallbackAdapter.
 */
package com.ximalaya.ting.android.main;

import android.app.Activity;

import com.ximalaya.ting.android.feed.imageviewer.IPermissionRequest;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

class PermissionRequester implements IPermissionRequest {

    final ImageViewerInitializer host;

    PermissionRequester(ImageViewerInitializer imageViewerInitializer) {
        this.host = imageViewerInitializer;
    }

    @Override
    public void requestPermission(String permission, IPermissionCallback callback) {
        Activity activity = BaseApplication.getTopActivity();
        // With no top activity the request is dropped, and the callback is never called.
        if (activity == null) {
            return;
        }

        // The top activity must implement ISetRequestPermissionCallBack. Otherwise the cast throws
        // ClassCastException, which is caught below, and the callback gets no answer.
        try {
            Router.getMainActionRouter().getFunctionAction()
                    .checkPermission(
                            activity,
                            (IMainFunctionAction.ISetRequestPermissionCallBack) activity,
                            new SdcardPermissionMap(this, permission),
                            new PermissionCallbackAdapter(this, callback));
        } catch (Exception e) {
            // Any failure, whether from the cast or the router chain, is only printed, and the
            // callback stays uncalled.
            e.printStackTrace();
        }
    }
}
