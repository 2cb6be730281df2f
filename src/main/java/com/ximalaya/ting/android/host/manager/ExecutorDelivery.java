package com.ximalaya.ting.android.host.manager;

import android.os.Handler;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

/**
 * Hands a bundle install's result to a waiting handler on the given handler's thread.
 */
public class ExecutorDelivery {
    private final Handler handler;

    public ExecutorDelivery(Handler handler) {
        this.handler = handler;
    }

    public void postInstallSuccess(final Router.IBundleInstallHandler callBack, final BundleModel bundleModel) {
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onInstallSuccess(bundleModel);
            }
        });
    }

    public void postInstallError(final Router.IBundleInstallHandler callBack, final Throwable throwable, final BundleModel bundleModel) {
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onInstallError(throwable, bundleModel);
            }
        });
    }
}
