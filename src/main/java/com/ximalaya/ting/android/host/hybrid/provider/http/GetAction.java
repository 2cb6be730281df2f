/*
 * JS bridge action that sends an HTTP GET. After the base class's doAction runs, it calls
 * OldBaseHttpAction.httpGet, which puts the "data" object's fields in a parameter map and answers
 * the page's callback when the response arrives.
 */
package com.ximalaya.ting.android.host.hybrid.provider.http;

import com.ximalaya.ting.android.host.hybrid.provider.http.old.OldBaseHttpAction;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class GetAction extends OldBaseHttpAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component source, String pageId) {
        super.doAction(container, jsonObject, actionCallback, source, pageId);
        httpGet(container, jsonObject, actionCallback, source, pageId);

    }
}
