/*
 * JavaScript bridge object for the WebView. saveTempData takes URL-encoded JSON from page script,
 * decodes and parses it, and posts a SaveTempDataTask to the activity's UI thread. The task
 * carries the parsed arguments and the last loaded URL.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.jsinterface;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ximalaya.ting.android.hybridview.HybridView;
import com.ximalaya.ting.android.hybridview.IHybridContainer;

import java.net.URLDecoder;

import org.json.JSONObject;

public class JsSdkInterface {
    IHybridContainer container;

    public JsSdkInterface(IHybridContainer container) {
        this.container = container;
    }

    /**
     * 在主线程把解码后的参数作为 util.saveTempData 命令分发
     */
    @JavascriptInterface
    public void saveTempData(String data, String callbackId) {
        if (container == null || container == null) return;
        JSONObject jsonObject = null;
        try {
            // Example: "%7B%22k%22%3A1%7D" decodes to {"k":1}. A decode or parse failure is logged
            // and leaves jsonObject null, and the task is still posted with null arguments.
            String decodeData = URLDecoder.decode(data, "utf-8");
            jsonObject = new JSONObject(decodeData);
        } catch (Exception e) {
            Log.w(HybridView.TAG, "read args fail, params: " + data, e);
        }
        String webViewLastLoadUrl = container.getWebViewLastLoadUrl();

        if (container.getComp() != null && webViewLastLoadUrl != null) {
            webViewLastLoadUrl.startsWith("file://");
        }
        // JavascriptInterface methods run on a WebView background thread, so dispatch hops to the
        // UI thread. Without an activity nothing is posted.
        if (container.getActivityContext() != null)
            container.getActivityContext().runOnUiThread(
                    new SaveTempDataTask(this, callbackId, jsonObject, webViewLastLoadUrl));
    }
}
