/*
 * Opens the feedback page for the "commonProblem" route once the main bundle is ready. The handler
 * listens for main-bundle install results and unregisters on the first one. It then either
 * forwards the error to the callback, or builds the feedback fragment and shows it through
 * RNRouter.showFragmentAt with zero offsets.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

/**
 * 打开反馈页面
 */
final class FeedBackInstallHandler implements Router.IBundleInstallHandler {
    final Activity activity;
    final RNRouter.RNRouterCallback callback;

    FeedBackInstallHandler(Activity activity, RNRouter.RNRouterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // Only main-bundle events matter; events for other bundles leave the handler registered.
        if (TextUtils.equals(bundleModel.bundleName,
                "main")) {
            Router.removeBundleInstallListener(this);
            callback.onFail(throwable);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            Router.removeBundleInstallListener(this);

            Fragment fragment;
            try {
                fragment = Router.getMainActionRouter().getFragmentAction().newFeedBackMainFragment();
                RNRouter.showFragmentAt(activity, fragment, 0, 0, callback);
            } catch (Exception e) {
                callback.onFail(e);
                Log.e(RNRouter.TAG, "onInstallSuccess: " + e.getMessage());
            }
        }
    }
}
