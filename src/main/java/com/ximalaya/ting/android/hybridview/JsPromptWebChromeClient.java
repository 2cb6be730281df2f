/*
 * Answers every JavaScript prompt with the string form of a failed NativeResponse, whatever the
 * message, and returns true so the WebView treats the prompt as handled and shows no dialog.
 */
package com.ximalaya.ting.android.hybridview;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class JsPromptWebChromeClient extends WebChromeClient {
    final HybridView hybridView;

    JsPromptWebChromeClient(HybridView hybridView) {
        this.hybridView = hybridView;
    }


    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult controller) {
        String res = NativeResponse.fail().toString();
        controller.confirm(res);
        return true;
    }
}
