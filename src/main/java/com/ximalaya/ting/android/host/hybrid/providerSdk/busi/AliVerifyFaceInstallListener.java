/*
 * Resumes a face-verification request that had to wait for a bundle install. Router calls this
 * handler on install events, and it holds the action, container, request id and callback captured
 * when the request arrived. When the bundle named by Configure.aliAuthBundleModel installs
 * successfully, the handler removes itself and calls action.startVerify with the container's
 * activity context.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.xmutil.Logger;

class AliVerifyFaceInstallListener implements Router.IBundleInstallHandler {
    final AliVerifyFaceAction action;
    final IHybridContainer container;
    final String requestId;
    final BaseJsSdkAction.ActionCallback callback;

    AliVerifyFaceInstallListener(AliVerifyFaceAction action, IHybridContainer container, String requestId, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.container = container;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        Logger.i("AliVerifyFaceAction", "onInstallError invoked");
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        Logger.i("AliVerifyFaceAction", "onInstallSuccess invoked");
        // Installs of any other bundle fall through without action, so the handler stays
        // registered and keeps waiting.
        if (Configure.aliAuthBundleModel.bundleName.equals(bundleModel.bundleName)) {
            // Removing the handler before starting verification stops a later install event from
            // starting verification a second time.
            Router.removeBundleInstallListener(this);
            action.startVerify(container.getActivityContext(), requestId, callback);
        }
    }
}
