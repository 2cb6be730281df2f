/*
 * One-shot listener started by refreshData. After the live bundle installs, it unregisters itself
 * and asks the live function action to update the K-song package list, printing any exception. On
 * install error it only unregisters.
 */
package com.ximalaya.ting.android.reactnative.ksong.gift;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

class UpdatePackageListInstallHandler implements Router.IBundleInstallHandler {
    final SendGiftModules modules;

    UpdatePackageListInstallHandler(SendGiftModules modules){
        this.modules=modules;
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
        try {
            Router.getLiveActionRouter().getFunctionAction().updateKSongPackageList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
    }
}
