/*
 * Navigates with the postcard it was built with once a bundle install succeeds. Progress and error
 * events are ignored.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.facade.Postcard;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.BundleInfoManager;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;

final class PostcardInstallFragmentNavigator implements BundleInfoManager.IBundleInstallCallBack {

    final Postcard postcard;


    PostcardInstallFragmentNavigator(Postcard postcard) {
        this.postcard = postcard;
    }

    @Override
    public void onInstalling(BundleModel bundleModel) {

    }

    @Override
    public void onInstallSuccess(BundleModel model) {
        // A null postcard turns a successful install into a no-op.
        if (postcard != null) {
            // A postcard flagged to start a fragment is navigated from the activity that
            // BaseApplication.getTopActivity returns. Any other postcard uses the no-argument
            // navigation call.
            if(postcard.isStartFragment()){
                postcard.navigation(BaseApplication.getTopActivity());
            } else {
                postcard.navigation();
            }
        }
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
    }
}
