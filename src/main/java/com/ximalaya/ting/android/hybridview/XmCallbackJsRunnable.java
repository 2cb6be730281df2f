/*
 * Runs on the main thread after XmNativeResponseRunnable has serialized a response, and passes it
 * to the page's _xmJsBridge.callH5. When the container fails its lifecycle check, it only logs a
 * warning.
 */
package com.ximalaya.ting.android.hybridview;

import com.ximalaya.ting.android.hybridview.utils.JsSdkUtil;

import org.json.JSONObject;

class XmCallbackJsRunnable implements Runnable {
    final XmNativeResponseRunnable outerDispatcher;
    final String jsResult;

    XmCallbackJsRunnable(XmNativeResponseRunnable outerDispatcher, String jsResult) {
        this.outerDispatcher = outerDispatcher;
        this.jsResult = jsResult;
    }

    @Override
    public void run() {
        if (!outerDispatcher.container.checkLifecycle()) {
            JsSdkLogger.logWarn("JsSdkBridge", "callbackJS:cannot access WebView now, probably already destroyed..");
            return;
        }
        if (JsSdkLogger.logToLogcat) {
            JsSdkLogger.logDebug("JsSdkBridge", "callbackJSSdk: " + jsResult);
        }
        // The callback key is JSON-quoted and jsResult is inserted as is; for example, key 7 with
        // result {} gives javascript:_xmJsBridge.callH5("7",{}).
        JsSdkUtil.evaluate(outerDispatcher.container.getWebView(), String.format("javascript:_xmJsBridge.callH5(%s,%s)", JSONObject.quote(String.valueOf(outerDispatcher.callbackKey)), jsResult));
    }
}
