/*
 * Starts a CCB payment once the payment bundle finishes installing. On success it stops listening
 * and registers a PaymentModule.CcbCallback with the CCB manager, carrying the callback parameters
 * and the promise. Only after that does it open the payment for the "url" entry of payParams in
 * the current activity, so the result already has a receiver when it arrives. If the manager is
 * missing, or any step throws, it closes the module's web fragment and rejects. An install error
 * only rejects.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.routeservice.service.ccbpay.ICcbManager;

class CcbPayInstallHandler implements Router.IBundleInstallHandler {
    final PaymentModule paymentModule;
    final ReadableMap callbackParams;
    final Promise promise;
    final ReadableMap payParams;

    CcbPayInstallHandler(PaymentModule paymentModule, ReadableMap callbackParams, Promise promise, ReadableMap payParams) {
        this.paymentModule = paymentModule;
        this.callbackParams = callbackParams;
        this.promise = promise;
        this.payParams = payParams;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
        this.promise.reject("unInstallBundle", "bundle 未安装");
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
        try {
            ICcbManager ccbManager = ServiceLocator.getCcbManager();
            if (ccbManager != null) {
                // CcbCallback is an inner class, so it is created against this paymentModule
                // instance and can reach that module's state.
                ccbManager.registerCcbCallback(this.paymentModule.new CcbCallback(this.callbackParams, this.promise));
                Router.getRNUnionPayActionRouter().getFunctionAction().ccbPay(this.paymentModule.getCurrentActivity(), this.payParams.getString("url"));
            } else {
                this.paymentModule.closeWebFragment();
                this.promise.reject(Boolean.FALSE.toString(), "支付失败");
            }
        } catch (Exception e) {
            this.paymentModule.closeWebFragment();
            this.promise.reject(e);
        }
    }
}
