/*
 * Opens the recharge fragment for routeRnUri's "recharge" route once the main bundle is ready.
 * productType is 1 or 0, and amount is the parsed "amount" parameter. This handler shows the
 * fragment with no callback. It reports the outcome through a RechargeFinishListener attached to
 * the fragment, which reads this handler's callback field.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

/**
 * 打开充值页面
 */
final class RechargeInstallHandler implements Router.IBundleInstallHandler {
    final int productType;
    final double amount;
    final Activity activity;
    final RNRouter.RNRouterCallback callback;

    RechargeInstallHandler(int productType, double amount, Activity activity, RNRouter.RNRouterCallback callback) {
        this.productType = productType;
        this.amount = amount;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // Events for other bundles are ignored and leave the handler registered.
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

            BaseFragment2 baseFragment2;
            try {
                baseFragment2 = Router.getMainActionRouter().getFragmentAction().newRechargeFragment(productType, amount);
                // No callback is passed, so showFragmentAt reports nothing itself; the finish
                // listener set next carries the recharge result.
                RNRouter.showFragmentAt(activity, baseFragment2, 0, 0, null);
                baseFragment2.setCallbackFinish(new RechargeFinishListener(this));
            } catch (Exception e) {
                callback.onFail(e);
                Log.e(RNRouter.TAG, "onInstallSuccess: " + e.getMessage());
            }
        }
    }
}
