/*
 * Always opens the URL as a new page and waits for that page's result. The JS callback is answered
 * later through StartPageCallback, not when this method returns.
 */
package com.ximalaya.ting.android.hybridview.provider.page;

import android.content.Intent;
import android.net.Uri;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class StartPageForResultAction extends BaseStartPageAction {

    @Override
    protected void toStartPage(IHybridContainer container, JSONObject jsonObject,
                               BaseJsSdkAction.ActionCallback callback, Component component, String methodName) {
        // The JS callback is not answered here. It is answered when the container invokes
        // pageCallback with the started page's result.
        IHybridContainer.PageCallback pageCallback = new StartPageCallback(this, callback);
        String overlayColor = jsonObject.optString("overlay", "");
        boolean isFullscreen = (jsonObject.optInt("fullscreen", 0)) == 1;
        String tag = jsonObject.optString("key", "");
        String url = jsonObject.optString("url", "");
        // Unlike StartPageAction, "target" and the URL's scheme are ignored here, and no
        // "direction" extra is set.
        Intent intent = new Intent();
        intent.putExtra("fullscreen", isFullscreen);
        intent.putExtra("key", tag);
        intent.putExtra("overlay", overlayColor);
        intent.setData(Uri.parse(url));
        container.startPageForResult(intent, pageCallback);
    }
}
