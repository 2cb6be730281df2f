/*
 * Holds one postcard and routes it with its no-argument navigation call when a bundle install
 * succeeds. Error and progress events do nothing.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.framework.arouter.facade.Postcard;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.BundleInfoManager;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;

final class PostcardInstallNavigatorSimple implements BundleInfoManager.IBundleInstallCallBack {

    final Postcard postcard;


    PostcardInstallNavigatorSimple(Postcard postcard) {
        this.postcard = postcard;
    }

    @Override
    public void onInstallSuccess(BundleModel model) {
        // The postcard must be non-null, because a null one makes a successful install throw
        // NullPointerException at this call.
        postcard.navigation();
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
    }

    @Override
    public void onInstalling(BundleModel bundleModel) {
    }
}
