package com.ximalaya.ting.android.reactnative.modules;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.rnunionpay.IRNUnionPayFunctionRouter;

class UnionPayResultCallback implements IRNUnionPayFunctionRouter.IUPPayResult {
    final AbcPayInstallHandler installHandler;

    UnionPayResultCallback(AbcPayInstallHandler abcPayInstallHandler) {
        this.installHandler = abcPayInstallHandler;
    }

    @Override
    public void onError(String str, String str2) {
        this.installHandler.promise.reject(str, str2);
    }

    @Override
    public void onSuccess(String str) {
    }
}
