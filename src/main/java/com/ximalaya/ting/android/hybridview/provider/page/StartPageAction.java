/*
 * Chooses how to show the requested URL. It either asks the container to start a new page through
 * an Intent carrying display options, or loads the URL into the current container. It responds
 * through the callback in both cases.
 */
package com.ximalaya.ting.android.hybridview.provider.page;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

/**
 * @Description: 打开新页面
 */
public class StartPageAction extends BaseStartPageAction {

    private static final String TARGET_BLANK = "_blank";

    @Override
    protected void toStartPage(IHybridContainer container, JSONObject jsonObject,
                                   BaseJsSdkAction.ActionCallback callback, Component component, String methodName) {
        String targetBlank = "";
        targetBlank = jsonObject.optString("target", "");
        String url = jsonObject.optString("url", "");
        String overlayColor = jsonObject.optString("overlay", "");

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        boolean isHttp = "http".equals(scheme) || "https".equals(scheme);
        if (TARGET_BLANK.equals(targetBlank) || (!isHttp && !"component.xm".equals(host))) {
            // Fullscreen is set only when "fullscreen" is the integer 1, and a missing value
            // defaults to 0.
            boolean isFullscreen = (jsonObject.optInt("fullscreen", 0)) == 1;
            String tag = jsonObject.optString("key", "");
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.putExtra("fullscreen", isFullscreen);
            intent.putExtra("key", tag);
            intent.putExtra("overlay", overlayColor);
            // The "direction" extra is added only when it is non-empty, so the receiver can tell
            // when it is absent.
            String animStr = jsonObject.optString("direction");
            if (!TextUtils.isEmpty(animStr)) {
                intent.putExtra("direction", animStr);
            }
            // The container's own response, success or failure, is passed straight back to JS.
            NativeResponse response = container.startPage(intent);
            callback.respond(response);
        } else {
            container.loadPage(url);
            // Success is reported as soon as loadPage is called, without waiting for the page to
            // load.
            callback.respond(NativeResponse.success());
        }

    }
}
