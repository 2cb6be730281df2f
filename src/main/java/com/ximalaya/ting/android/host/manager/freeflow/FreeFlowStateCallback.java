/*
 * On a true result it calls removeFreeFlow and then setIsUsingFreeFlow(true) on the service, in
 * that order. False, null and errors are ignored and change nothing.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FreeFlowStateCallback implements IDataCallBack<Boolean> {
    final FreeFlowService service;

    FreeFlowStateCallback(FreeFlowService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(@Nullable Boolean success) {
        // The null check keeps a null Boolean from being unboxed.
        if (success != null && success) {
            service.removeFreeFlow();
            service.setIsUsingFreeFlow(true);
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
