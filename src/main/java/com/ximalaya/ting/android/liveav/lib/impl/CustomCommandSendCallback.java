/*
 * Passes the SDK's result for a sent custom command, its error code and message, straight to the
 * listener given at construction.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.ximalaya.ting.android.liveav.lib.listener.ICustomCommandListener;
import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;

class CustomCommandSendCallback implements IZegoCustomCommandCallback {
    final ICustomCommandListener listener;

    final ZegoAvServiceImpl service;

    CustomCommandSendCallback(ZegoAvServiceImpl service, ICustomCommandListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onSendCustomCommand(int errorCode, String errorMessage) {
        // With a null listener the result is dropped.
        if (this.listener != null) {
            this.listener.onSendCustomCommand(errorCode, errorMessage);
        }
    }
}
