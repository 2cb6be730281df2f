/*
 * Serializes a response on the AsyncTask executor for the JsSdk callback path, using toOldString
 * for OldNativeResponse and toString otherwise. It then posts an XmCallbackJsRunnable to the
 * bridge's main handler, which performs the WebView call.
 */
package com.ximalaya.ting.android.hybridview;

import com.ximalaya.ting.android.hybridview.utils.HandlerUtil;

class XmNativeResponseRunnable implements Runnable {
    final JsSdkBridge bridge;
    final NativeResponse response;
    final IJsSdkContainer container;
    final String callbackKey;


    XmNativeResponseRunnable(JsSdkBridge bridge, NativeResponse response, IJsSdkContainer container, String callbackKey) {
        this.bridge = bridge;
        this.response = response;
        this.container = container;
        this.callbackKey = callbackKey;
    }


    @Override
    public void run() {
        final String jsResult;
        if (response instanceof OldNativeResponse) {
            jsResult = ((OldNativeResponse) response).toOldString();
        } else {
            jsResult = response.toString();
        }
        HandlerUtil.post(new XmCallbackJsRunnable(this, jsResult), bridge.mainHandler);
    }
}
