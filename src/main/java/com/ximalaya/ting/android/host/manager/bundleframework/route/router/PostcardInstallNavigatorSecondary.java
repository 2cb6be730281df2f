/*
 * Stores one postcard and navigates it with the no-argument call once the bundle installs
 * successfully. Progress and error callbacks are empty.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.framework.arouter.facade.Postcard;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.BundleInfoManager;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;

final class PostcardInstallNavigatorSecondary implements BundleInfoManager.IBundleInstallCallBack {

    final Postcard postcard;


    PostcardInstallNavigatorSecondary(Postcard postcard) {
        this.postcard = postcard;
    }

    @Override
    public void onInstalling(BundleModel bundleModel) {

    }

    @Override
    public void onInstallSuccess(BundleModel model) {
        // Navigation is skipped if the postcard supplied at construction is null.
        if (postcard != null) {
            postcard.navigation();
        }
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
    }
}
