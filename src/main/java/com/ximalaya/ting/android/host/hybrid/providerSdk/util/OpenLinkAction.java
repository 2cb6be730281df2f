/*
 * Opens a URL from the web page by handing an intent to the hybrid container's startPage, and
 * returns startPage's own response to the JS caller.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class OpenLinkAction extends BaseAction {
    public OpenLinkAction() {
    }

    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String moduleName) {
        super.doAction(iHybridContainer, jsonObject, actionCallback, component, moduleName);
        String url = jsonObject.optString("url");
        // A missing or empty "url" fails with code -1 and "params error" before any intent is
        // built.
        if (TextUtils.isEmpty(url)) {
            actionCallback.respond(NativeResponse.fail(-1L, "params error"));
        } else {
            // The intent carries only the parsed URI as its data and no action, so startPage
            // decides how it is resolved.
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            actionCallback.respond(iHybridContainer.startPage(intent));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
