/*
 * This action returns the query parameters of the URL currently loaded in the container's WebView
 * as a JSON object string. It responds with success even when nothing was parsed, and the data is
 * null in that case.
 */
package com.ximalaya.ting.android.hybridview.provider.page;

import android.net.Uri;
import android.util.Log;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * @Description: Get data form url
 */
public class GetDataAction extends BaseAction {
    private static final String TAG = "GetDataAction";

    @Override
    public void doAction(IHybridContainer container, JSONObject jsonObject, BaseJsSdkAction.ActionCallback callback,
                         Component component, String methodName) {
        // Returns without responding, so the JS caller gets no callback when the container is
        // gone.
        if (container == null || !container.checkLifecycle()) {
            return;
        }
        String targetUrl = container.getWebViewLoadedUrl();
        String result = null;
        try {
            Uri uri = Uri.parse(targetUrl);
            if (uri != null) {
                // The encoded query is split on "&" and "=" before decoding, so an encoded "%26"
                // or "%3D" inside a value does not break the pairs. For example, "a=1&b=x%20y"
                // becomes {"a":"1","b":"x y"}.
                String query = uri.getEncodedQuery();
                if (query != null) {
                    String[] pairs = query.split("&");
                    int size = pairs.length;
                    if (size > 0) {
                        JSONObject params = new JSONObject();
                        for (String pair : pairs) {
                            // Pairs that do not split into exactly two parts are dropped. These
                            // include "flag", "a=" (trailing empty strings are removed, leaving
                            // one part) and "a=b=c". Keys are not decoded, and a repeated key
                            // keeps its last value.
                            String[] kv = pair.split("=");
                            if (kv.length == 2) {
                                params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                            }
                        }
                        result = params.toString();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getData failed", e);
        }
        // The response is sent before the base action runs.
        callback.respond(NativeResponse.success(result));
        super.doAction(container, jsonObject, callback, component, methodName);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
