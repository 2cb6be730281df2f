/*
 * Runnable that doJsCall posts to the WebView: it builds a javascript: URL calling
 * nativeCall.<functionName> with the argument wrapped in single quotes and loads it. The WebView
 * is looked up again at run time, since it may be gone by then.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 在 WebView 中执行 javascript:nativeCall 调用
 */
class NativeCallTask implements Runnable {

    final JsBaseModule module;
    final String functionName;
    final String argument;

    NativeCallTask(JsBaseModule module, String functionName, String argument) {
        this.module = module;
        this.functionName = functionName;
        this.argument = argument;
    }

    @Override
    public void run() {
        String javaScript = "javascript:nativeCall." + functionName + "('" + argument + "')";
        XmLogger2.log("JSBaseModule", javaScript);

        if (module.mParentFragment != null && module.mParentFragment.getWebView() != null) {
            module.mParentFragment.getWebView().loadUrl(javaScript);
        }
    }
}
