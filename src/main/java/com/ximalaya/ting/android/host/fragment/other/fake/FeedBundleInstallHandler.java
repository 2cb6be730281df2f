/*
 * Receives bundle install results for FakeBundleFragment and reacts only to
 * Configure.feedBundleModel, compared by identity. On either outcome it unregisters itself from
 * Router. If the fragment can still update its UI, it then adjusts infoView and the page state.
 * Results for other bundles are ignored and leave it registered.
 */
package com.ximalaya.ting.android.host.fragment.other.fake;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

class FeedBundleInstallHandler implements Router.IBundleInstallHandler {

    final FakeBundleFragment fragment;

    FeedBundleInstallHandler(FakeBundleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // Null results are ignored without unregistering.
        if (bundleModel == null) return;
        if (bundleModel == Configure.feedBundleModel) {
            Router.removeBundleInstallListener(this);
            // On success the page state is left unchanged; in debug builds infoView is cleared.
            if (fragment.canUpdateUi()) {
                if (fragment.infoView != null && ConstantsOpenSdk.isDebug) {
                    fragment.infoView.setText("");
                }
            }
        }
    }

    @Override
    public void onInstallError(Throwable e, BundleModel bundleModel) {
        if (bundleModel == null) {
            return;
        }
        if (bundleModel == Configure.feedBundleModel) {
            Router.removeBundleInstallListener(this);
            // canUpdateUi guards every view or state change, so for a detached fragment only the
            // listener is removed.
            if (fragment.canUpdateUi()) {
                // Debug builds show the page as OK with a visible install-failure note; release
                // builds clear the note and show the network error state.
                if (ConstantsOpenSdk.isDebug) {
                    fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                    if (fragment.infoView != null) {
                        fragment.infoView.setText("测试环境提示，FeedBundle安装失败");
                    }
                } else {
                    if (fragment.infoView != null) {
                        fragment.infoView.setText("");
                    }
                    fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
                }
            }
        }
    }
}
