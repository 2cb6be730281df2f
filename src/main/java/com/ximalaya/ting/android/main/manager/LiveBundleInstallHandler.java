/*
 * As a Router bundle-install listener, it reacts only to the live bundle and removes itself on
 * that bundle's success or failure, so it acts at most once. On success it opens the live audio
 * fragment in the held MainActivity.
 */
package com.ximalaya.ting.android.main.manager;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

/**
 * Opens the live audio page once the live bundle has been installed.
 */
class LiveBundleInstallHandler implements Router.IBundleInstallHandler {

    final ITingHandler handler;
    final MainActivity activity;

    LiveBundleInstallHandler(ITingHandler handler, MainActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // Installs of other bundles reach this listener too; they are ignored and it stays
        // registered.
        if (Configure.liveBundleModel.bundleName.equals(bundleModel.bundleName)) {
            Router.removeBundleInstallListener(this);

            BaseFragment bf = null;
            // Building the fragment through the live router can throw; the exception is only
            // printed, and then no page opens.
            try {
                bf = Router.getLiveActionRouter().getFragmentAction().newLiveAudioFragment(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != bf) {
                activity.startFragment(bf);
            }
        }
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        if (Configure.liveBundleModel.bundleName.equals(bundleModel.bundleName)) {
            Router.removeBundleInstallListener(this);
        }
    }
}
