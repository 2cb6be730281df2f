/*
 * Completes SDK initialisation by recording the outcome on the service, then informing the
 * caller's callback.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.ximalaya.ting.android.liveav.lib.constant.SDKInitStatus;
import com.ximalaya.ting.android.liveav.lib.listener.IXmLiveDataCallBack;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;

class InitSdkCallback implements IZegoInitSDKCompletionCallback {
    final IXmLiveDataCallBack callback;

    final ZegoAvServiceImpl service;

    InitSdkCallback(ZegoAvServiceImpl service, IXmLiveDataCallBack callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onInitSDK(int errorCode) {
        // Zero means success: status becomes INIT_DONE and room config is applied before onSuccess
        // fires, so the caller sees a configured service.
        if (errorCode == 0) {
            this.service.setInitStatus(SDKInitStatus.INIT_DONE);
            this.service.initRoomConfig();
            if (this.callback != null) {
                this.callback.onSuccess(0);
            }
        } else {
            this.service.setInitStatus(SDKInitStatus.INIT_FAIL);
            if (this.callback != null) {
                this.callback.onError(errorCode, "Init Error! Code = " + errorCode);
            }
            // unInit runs only after onError has returned, while the status is already INIT_FAIL.
            this.service.unInit();
        }
    }
}
