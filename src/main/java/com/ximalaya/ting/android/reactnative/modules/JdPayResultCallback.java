/*
 * Settles the promise held by its JdPayInstallHandler. An error rejects with the given code and
 * message. Success resolves with the message and then, if successParams were supplied, passes them
 * as a HashMap to PaymentModule.handlePaySuccess.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.rnunionpay.IRNUnionPayFunctionRouter;

class JdPayResultCallback implements IRNUnionPayFunctionRouter.IUPPayResult {

    final JdPayInstallHandler owner;

    JdPayResultCallback(JdPayInstallHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String errCode, String errMsg) {
        this.owner.promise.reject(errCode, errMsg);
    }

    @Override
    public void onSuccess(String message) {
        this.owner.promise.resolve(message);
        if (this.owner.successParams != null)
            this.owner.module.handlePaySuccess(this.owner.successParams.toHashMap());
    }
}
