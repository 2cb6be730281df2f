/*
 * One-shot listener started by checkAndUpdateGiftResources. After the live bundle installs, it
 * unregisters itself and asks the live function action to update the K-song gift list, printing
 * any exception. On install error it only unregisters.
 */
package com.ximalaya.ting.android.reactnative.ksong.gift;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

class UpdateGiftListInstallHandler implements Router.IBundleInstallHandler {
    final SendGiftModules modules;

    UpdateGiftListInstallHandler(SendGiftModules modules){
        this.modules=modules;
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
        try {
            Router.getLiveActionRouter().getFunctionAction().updateKSongGiftList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
    }
}
