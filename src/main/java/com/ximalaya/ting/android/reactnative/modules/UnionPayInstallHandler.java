/*
 * Starts a payment through the union-pay function action once its bundle installs, passing the
 * order info and pay channel from JS along with a UnionPayResultCallback built from this handler.
 * A failed install rejects the promise with the code unInstallBundle.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

class UnionPayInstallHandler implements Router.IBundleInstallHandler {

    final String  orderInfo;
    final String  payChannel;
    final Promise promise;
    final PaymentModule module;
    final ReadableMap params;

    UnionPayInstallHandler(PaymentModule module, String orderInfo, String payChannel, Promise promise, ReadableMap params) {

        this.module = module;
        this.orderInfo = orderInfo;
        this.payChannel = payChannel;
        this.promise = promise;
        this.params = params;
    }

    @Override public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
        promise.reject("unInstallBundle", "bundle 未安装");
    }

    @Override public void onInstallSuccess(BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
        try {
            // Any exception thrown while getting the action or starting the payment rejects the
            // promise with that exception. The JdPay handler, by contrast, only logs it.
            Router.getRNUnionPayActionRouter().getFunctionAction().startPay(module.getCurrentActivity(), null, null, orderInfo, payChannel, new UnionPayResultCallback(this));
        } catch (Exception e) {
            promise.reject(e);
        }
    }
}
