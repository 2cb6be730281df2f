/*
 * Adapts a bundle install result to an IHandleOk: a successful install calls the held handler's
 * onReady, while an install error is ignored, so the handler is not called in that case.
 */
package com.ximalaya.ting.android.sea.util;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

final class BundleInstallReadyHandler implements Router.IBundleInstallHandler {

    final IHandleOk readyHandler;
    
    BundleInstallReadyHandler(IHandleOk readyHandler) {
        this.readyHandler = readyHandler;
    }
    
    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        readyHandler.onReady();
    }

    @Override
    public void onInstallError(Throwable e, BundleModel bundleModel) {
    }

}
