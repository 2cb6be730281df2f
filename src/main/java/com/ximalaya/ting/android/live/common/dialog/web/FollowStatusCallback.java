/*
 * Pushes the result of a follow request into the page by calling
 * window.liveNativeCall.updateFollowStatus in the web view held by the shared CommonXmlObjcJsCall:
 * true on success, false on error.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 刷新关注状态
 */
class FollowStatusCallback implements IDataCallBack<Boolean> {
    final CommonXmlObjcJsCall call;

    FollowStatusCallback(CommonXmlObjcJsCall call) {
        this.call = call;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        // If the reference or its web view is gone, the result is dropped and the page is not
        // told.
        if (call.webViewRef != null && call.webViewRef.get() != null) {
            WebView jsCallWebView = (WebView) call.webViewRef.get();
            if (jsCallWebView != null) {
                // Reports true on any success, whatever Boolean the request returned.
                jsCallWebView.evaluateJavascript("javascript:window.liveNativeCall.updateFollowStatus(true)", null);
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        if (call.webViewRef != null && call.webViewRef.get() != null) {
            WebView jsCallWebView = (WebView) call.webViewRef.get();
            if (jsCallWebView != null) {
                jsCallWebView.evaluateJavascript("javascript:window.liveNativeCall.updateFollowStatus(false)", null);
            }
        }
    }
}
