/*
 * Handles the start-record call from a page: it runs the base action setup, reads the page's last
 * loaded URL, and then begins recording through the inherited record logic.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.media;

import android.net.Uri;

import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.BaseRecordAction;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class JsSdkStartRecordAction extends BaseRecordAction
{
    public JsSdkStartRecordAction()
    {
        super();
    }

    /**
     * Returning false opts this action out of whatever needStatRunloop enables in the base class.
     */
    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(IHybridContainer hybridView, JSONObject jsonObject, BaseJsSdkAction.ActionCallback callback, Component component, String method) {
        super.doAction(hybridView, jsonObject, callback, component, method);
        Uri uri = Uri.parse(hybridView.getWebViewLastLoadUrl());
        boolean scanFile = uri != null && uri.getScheme() != null && uri.getScheme().contains("file");
        if (!scanFile || component == null) {
            String host = uri != null ? uri.getHost() : "";
            if (host != null && !host.contains("ximalaya.com") && "component.xm".equals(host)) {

            }
        }
        // Starts recording with the inherited startRecord, passing the same container, arguments
        // and callback, with false as the last flag.
        startRecord(hybridView, jsonObject, callback, false);
    }
}
