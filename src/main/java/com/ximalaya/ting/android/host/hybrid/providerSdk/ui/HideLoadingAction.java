/*
 * Hides the loading indicator for a web page. It always dismisses the app-wide loading dialog that
 * ShowLoadingAction shows and then reports success. When the page was last loaded from the
 * component.xm host, it also hides the container's own tip view.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import android.net.Uri;

import com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.LoadingDialogManager;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class HideLoadingAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String postMessage) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, postMessage);
        // The host is read from the URL the web view loaded last, not from the request parameters.
        Uri uri = Uri.parse(hybridContainer.getWebViewLastLoadUrl());

        String host = uri.getHost();

        if ("component.xm".equals(host)) {
            hybridContainer.getTipView().hide();
        }
        LoadingDialogManager.getInstance().dismiss();
        actionCallback.respond(NativeResponse.success());
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
