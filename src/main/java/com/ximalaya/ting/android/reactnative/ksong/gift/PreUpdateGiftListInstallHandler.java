/*
 * One-shot listener for the live bundle install started by preUpdateKSongGiftList. On success it
 * unregisters itself and asks the live function action to pre-update the K-song gift list. On
 * error it only unregisters. Exceptions from the live router are printed and swallowed.
 */
package com.ximalaya.ting.android.reactnative.ksong.gift;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

class PreUpdateGiftListInstallHandler implements Router.IBundleInstallHandler{

    final SendGiftModules modules;

    PreUpdateGiftListInstallHandler(SendGiftModules modules){
        this.modules=modules;
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // Removed first so that a later install event does not run this handler again.
        Router.removeBundleInstallListener(this);
        try {
            Router.getLiveActionRouter().getFunctionAction().preUpdateKSongGiftList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInstallError(Throwable e, BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
    }
}
