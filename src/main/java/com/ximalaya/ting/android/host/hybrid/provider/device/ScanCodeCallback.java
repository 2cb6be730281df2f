/*
 * Relays the scanner page's result to the JavaScript caller. The container calls callback with the
 * page's NativeResponse, and that response is passed unchanged to the stored ActionCallback.
 */
package com.ximalaya.ting.android.host.hybrid.provider.device;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class ScanCodeCallback implements IHybridContainer.PageCallback {

    final ScanCodeAction action;
    final BaseJsSdkAction.ActionCallback responder;

    ScanCodeCallback(ScanCodeAction action, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.responder = callback;
    }

    @Override
    public int callback(NativeResponse nativeResponse) {
        // Forwarded as is, so the scanner page decides whether the caller sees success or failure.
        responder.respond(nativeResponse);
        return 0;
    }
}
