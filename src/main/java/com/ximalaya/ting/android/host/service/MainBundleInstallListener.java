/*
 * This listener waits for the main bundle to install. On success it removes itself and starts a
 * YaoyiYaoInitTask on a background thread. On an install error it only removes itself. Events for
 * any other bundle are ignored and leave it registered.
 */
package com.ximalaya.ting.android.host.service;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

class MainBundleInstallListener implements Router.IBundleInstallHandler {
    final Context context;
    final PlaybackEventService service;

    MainBundleInstallListener(PlaybackEventService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (Configure.mainBundleModel.bundleName.equals(bundleModel.bundleName)) {
            // The listener is removed before the task starts, so it stops receiving install events
            // once the main bundle has reported a result.
            Router.removeBundleInstallListener(this);
            // The task keeps this listener so it can reach the service and the context given at
            // construction.
            new YaoyiYaoInitTask(this).myexec(new Void[0]);
        }
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        if (Configure.mainBundleModel.bundleName.equals(bundleModel.bundleName)) {
            Router.removeBundleInstallListener(this);
        }
    }
}
