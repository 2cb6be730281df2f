/*
 * Holds one postcard and, when a bundle install succeeds, routes it with its no-argument
 * navigation call. Installing and error events do nothing here.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.framework.arouter.facade.Postcard;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.BundleInfoManager;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;

final class PostcardInstallNavigator implements BundleInfoManager.IBundleInstallCallBack {

    final Postcard postcard;


    PostcardInstallNavigator(Postcard postcard) {
        this.postcard = postcard;
    }

    @Override
    public void onInstalling(BundleModel bundleModel) {

    }

    @Override
    public void onInstallSuccess(BundleModel model) {
        // A null postcard means a successful install leads to no navigation.
        if (postcard != null) {
            postcard.navigation();
        }
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
    }
}
