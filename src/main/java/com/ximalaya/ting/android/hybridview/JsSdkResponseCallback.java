/*
 * Delivers the result of an asynchronous JS action back to the page. It resolves the weakly held
 * container and drops the response if canAttachFragment rejects it. Otherwise it routes the
 * response through JsSdkBridge to the JsSdk or legacy callback, according to how the command was
 * issued.
 */
package com.ximalaya.ting.android.hybridview;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.utils.JsSdkUtil;

import java.lang.ref.WeakReference;

class JsSdkResponseCallback extends BaseJsSdkAction.ActionCallback {
    final JsSdkBridge bridge;
    final WeakReference responseRef;
    final boolean isJsSdkArgs;
    final String callBackKey;


    JsSdkResponseCallback(JsSdkBridge bridge, WeakReference responseRef, boolean isJsSdkArgs, String callBackKey) {
        this.bridge = bridge;
        this.responseRef = responseRef;
        this.isJsSdkArgs = isJsSdkArgs;
        this.callBackKey = callBackKey;
    }

    @Override
    public void onResponse(NativeResponse response) {
        IJsSdkContainer container = null;
        if (responseRef != null) {
            // Once the container has been collected, get() yields null, and that null is what
            // canAttachFragment receives.
            container = (IJsSdkContainer) responseRef.get();
        }
        if (!JsSdkUtil.canAttachFragment(container)) {
            JsSdkLogger.logWarn("JsSdkBridge", "callNative callback:cannot access WebView now, probably already destroyed..");
            return;
        }
        if (JsSdkLogger.logToLogcat) {
            JsSdkLogger.logDebug("JsSdkBridge", "callback:" + response);
        }
        if (isJsSdkArgs) {
            bridge.callbackJsSdk(container, response, callBackKey);
        } else {
            bridge.callbackLegacy(container, response, callBackKey);
        }
    }
}
