/*
 * Reacts to the outcome of a bundle install made before starting a video live. When the installed
 * bundle is the shoot bundle, it opens the create-video-live page for the captured activity and
 * live id. A failed install of any bundle shows a failure toast, and router exceptions are caught
 * and printed.
 */
package com.ximalaya.ting.android.live.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

class LiveShootInstallHandler implements Router.IBundleInstallHandler {

    final LiveFunctionActionImpl outer;
    final Activity activity;
    final long liveId;

    LiveShootInstallHandler(LiveFunctionActionImpl liveFunctionAction, Activity activity, long liveId) {
        outer = liveFunctionAction;
        this.activity = activity;
        this.liveId = liveId;
    }

    @Override
    public void onInstallError(Throwable th, BundleModel bundleModel) {
        CustomToast.showFailToast("服务异常，请稍后再试");

        // In debug builds, a failed install of the shoot bundle still opens the create page, just
        // as a successful one does. Other bundles get only the toast.
        if (ConstantsOpenSdk.isDebug) {
            if (TextUtils.equals(bundleModel.bundleName, Configure.shootBundleModel.bundleName)) {
                try {
                    LiveRouter.getVideoAnchorAction().openCreateVideoLivePage(activity, liveId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // Bundle names are compared with TextUtils.equals, so a null name matches only a null
        // configured name instead of throwing. Installs of any other bundle are ignored here.
        if (TextUtils.equals(bundleModel.bundleName, Configure.shootBundleModel.bundleName)) {
            try {
                LiveRouter.getVideoAnchorAction().openCreateVideoLivePage(activity, liveId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
