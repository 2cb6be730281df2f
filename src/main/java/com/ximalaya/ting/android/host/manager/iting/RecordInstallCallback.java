/*
 * Listens for bundle install results and reacts only to the record bundle, matched by name; events
 * for other bundles are ignored and the listener stays registered. On error it unregisters itself.
 * On success it unregisters and either sends a logged-out user to login with a toast or opens the
 * record upload page for recordPath.
 */
package com.ximalaya.ting.android.host.manager.iting;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;

class RecordInstallCallback implements Router.IBundleInstallHandler {

    /**
     * Passed unchanged to newRecordUploadFragment once the bundle is installed.
     */
    final String recordPath;
    final ItingManager manager;

    RecordInstallCallback(ItingManager manager, String recordPath) {
        this.manager = manager;
        this.recordPath = recordPath;
    }

    @Override
    public void onInstallError(Throwable e, BundleModel bundleModel) {
        if (bundleModel != null && !TextUtils.isEmpty(bundleModel.bundleName)
                && bundleModel.bundleName.equals(Configure.recordBundleModel.bundleName)) {
            // Unregistering means a later retry needs a new listener.
            Router.removeBundleInstallListener(this);
            return;
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (bundleModel != null && !TextUtils.isEmpty(bundleModel.bundleName)
                && bundleModel.bundleName.equals(Configure.recordBundleModel.bundleName)) {
            Router.removeBundleInstallListener(this);
            try {
                if (!UserInfoMannage.hasLogined()) {
                    CustomToast.showFailToast("您还未登录哦！");
                    // The login flow is hosted by the ItingManager's main activity.
                    UserInfoMannage.gotoLogin(manager.mainActivity);
                } else {
                    FragmentNavigator.startFragmentNoAnim(Router.getRecordActionRouter().getFragmentAction().newRecordUploadFragment(recordPath));
                }
            } catch (Exception e) {
                // Any failure while routing to the record page is printed, not thrown, so the
                // install callback itself completes.
                e.printStackTrace();
            }
            return;
        }
    }
}
