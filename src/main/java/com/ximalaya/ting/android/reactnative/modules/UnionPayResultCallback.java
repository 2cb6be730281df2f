/*
 * Reports the union pay router's error to the promise taken from an ABC or union pay install
 * handler, rejecting it with the router's code and message.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.rnunionpay.IRNUnionPayFunctionRouter;

class UnionPayResultCallback implements IRNUnionPayFunctionRouter.IUPPayResult {
    final Promise promise;

    /**
     * Each constructor copies only the handler's promise; the handler itself is not kept.
     */
    UnionPayResultCallback(AbcPayInstallHandler abcPayInstallHandler) {
        this.promise = abcPayInstallHandler.promise;
    }

    UnionPayResultCallback(UnionPayInstallHandler unionPayInstallHandler) {
        this.promise = unionPayInstallHandler.promise;
    }

    @Override
    public void onError(String str, String str2) {
        this.promise.reject(str, str2);
    }

    @Override
    public void onSuccess(String str) {
    }
}
