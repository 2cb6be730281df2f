/*
 * Opens the gift-purchase dialog once the main bundle is ready. RNRouter builds this handler with
 * the album id, the title and the decoded cover URL, then hands it to the main action router. On
 * the main bundle's install result the handler unregisters itself. It then either passes the error
 * to the callback, or creates the fragment and shows it through RNRouter.showFragmentAt with zero
 * top and bottom offsets.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

/**
 * 打开购买赠礼页面
 */
final class BuyPresentInstallHandler implements Router.IBundleInstallHandler {
    final Activity activity;
    final long albumId;
    final String coverUrl;
    final RNRouter.RNRouterCallback callback;
    final String albumTitle;


    BuyPresentInstallHandler(Activity activity, long albumId, String albumTitle, String coverUrl, RNRouter.RNRouterCallback callback) {
        this.activity = activity;
        this.albumId = albumId;
        this.coverUrl = coverUrl;
        this.callback = callback;
        this.albumTitle = albumTitle;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // Events for other bundles are ignored, so the handler stays registered until the main
        // bundle reports.
        if (TextUtils.equals(bundleModel.bundleName,
                "main")) {
            Router.removeBundleInstallListener(this);
            callback.onFail(throwable);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            // The handler unregisters before building the fragment, so it stops listening
            // whichever way the creation ends.
            Router.removeBundleInstallListener(this);

            Fragment dialogFragment;
            try {
                dialogFragment = Router.getMainActionRouter().getFragmentAction().newBuyPresentFragment(albumId, albumTitle, coverUrl);
                RNRouter.showFragmentAt(activity, dialogFragment, 0, 0, callback);
            } catch (Exception e) {
                callback.onFail(e);
                Log.e(RNRouter.TAG, "onInstallSuccess: " + e.getMessage());
            }
        }
    }
}
