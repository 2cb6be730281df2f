/*
 * Bridges the ABC pay manager's answer back to the waiting React Native promise. An error rejects
 * the promise with the given code and message. A success resolves it with the URL parameters that
 * PaymentModule.getUrlParams parses from the result string. Both paths then unregister this
 * callback from the manager that registered it.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.ximalaya.ting.android.reactnative.util.RNUtils;
import com.ximalaya.ting.android.routeservice.service.abcpay.IAbcManager;

class AbcPayCallback implements IAbcManager.IAbcCallback {
    final AbcPayInstallHandler installHandler;
    final IAbcManager abcManager;

    AbcPayCallback(AbcPayInstallHandler abcPayInstallHandler, IAbcManager iAbcManager) {
        this.installHandler = abcPayInstallHandler;
        this.abcManager = iAbcManager;
    }

    @Override
    public void onError(String str, String str2) {
        this.installHandler.promise.reject(str, str2);
        this.abcManager.unRegisterAcbCallBack(this);
    }

    @Override
    public void onSuccess(String str) {
        this.installHandler.promise.resolve(RNUtils.mapToWritableMap(this.installHandler.paymentModule.getUrlParams(str)));
        this.abcManager.unRegisterAcbCallBack(this);
    }
}
