/*
 * Waits for the payment bundle to install before starting an ABC payment from React Native. After
 * installation it removes itself as a listener and registers an AbcPayCallback with the ABC
 * manager, so that the manager's answer settles the promise. It then starts the payment through
 * the union pay router and passes a UnionPayResultCallback for router errors. An install failure,
 * or any exception in these steps, rejects the promise instead.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.routeservice.service.abcpay.IAbcManager;

class AbcPayInstallHandler implements Router.IBundleInstallHandler {
    final Activity activity;
    final PaymentModule paymentModule;
    final String payParam;
    final Promise promise;

    AbcPayInstallHandler(PaymentModule paymentModule, Promise promise, Activity activity, String payParam) {
        this.paymentModule = paymentModule;
        this.promise = promise;
        this.activity = activity;
        this.payParam = payParam;
    }

    @Override
    public void onInstallError(Throwable th, BundleModel bundleModel) {
        // Unregister first so that later install events no longer reach this one-use handler.
        Router.removeBundleInstallListener(this);
        this.promise.reject("unInstallBundle", "bundle 未安装");
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
        try {
            IAbcManager abcManager = ServiceLocator.getAbcManager();
            if (abcManager != null) {
                abcManager.registerAbcCallback(new AbcPayCallback(this, abcManager));
            } else {
                this.promise.reject(Boolean.FALSE.toString(), "支付失败");
            }
            // Arguments are the activity, its package name, the class name of the result activity,
            // the action "pay" and the raw pay parameter from JavaScript.
            Router.getRNUnionPayActionRouter().getFunctionAction().abcPay(this.activity, this.activity.getPackageName(), "com.galnevex.android.abcpaymodule.AbcPayResultActivity", "pay", this.payParam, new UnionPayResultCallback(this));
        } catch (Exception e) {
            this.promise.reject(e);
        }
    }
}
