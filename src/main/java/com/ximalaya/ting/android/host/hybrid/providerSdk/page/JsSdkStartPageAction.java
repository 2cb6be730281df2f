/*
 * Handles a page request from the web layer by either navigating the current container or opening
 * a new page. Plain web links and component.xm links load in place unless target is "_blank".
 * Everything else is packed into an Intent with the fullscreen, key, overlay and direction options
 * and handed to the container's startPage, whose response goes back to the JS callback.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.page;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.provider.page.BaseStartPageAction;

import org.json.JSONException;
import org.json.JSONObject;

public class JsSdkStartPageAction extends BaseStartPageAction {
    private static final String BLANK_TARGET = "_blank";

    @Override
    protected void toStartPage(IHybridContainer container, JSONObject jsonData, BaseJsSdkAction.ActionCallback callback, Component component, String lastPageUrl) {
        // Only the exact value "_blank" forces a new page; a missing target reads as "" and lets
        // web links load in place.
        boolean toFragment = BLANK_TARGET.equals(jsonData.optString("target", ""));
        String url = jsonData.optString("url", "");
        String overlay = jsonData.optString("overlay","");
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // A missing url parses to an empty Uri with no scheme or host, so it falls through to
        // startPage.
        if (!toFragment
                && ("http".equals(scheme)
                    || "https".equals(scheme)
                    || "component.xm".equals(host))
        ) {
            container.loadPage(url);
            callback.respond(NativeResponse.success());
        } else {
            boolean isFullScreen = false;
            // Accepts integer 1 or boolean true; any other value, such as the string "1" or 1.0,
            // leaves fullscreen false.
            if(jsonData.has("fullscreen")) {
                try {
                    Object fullObj = jsonData.get("fullscreen");
                    if (fullObj != null && fullObj instanceof Integer) {
                        int mFullscreen = (Integer) fullObj;
                        isFullScreen = mFullscreen == 1;
                    }else if (fullObj != null && fullObj instanceof Boolean) {
                        isFullScreen = (boolean)fullObj;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String key=jsonData.optString("key","");

            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.putExtra("fullscreen", isFullScreen);
            intent.putExtra("key",key);

            intent.putExtra("overlay", overlay);

            String direction = jsonData.optString("direction");
            if (!TextUtils.isEmpty(direction)) {
                intent.putExtra("direction",direction);// 页面进入方向,默认无
            }

            NativeResponse response = container.startPage(intent);
            callback.respond(response);
        }
    }
}
