/*
 * Ajax-style entry point that takes the HTTP method from the request's "type" field and delegates
 * to the matching OldBaseHttpAction helper. When the field is absent, the method defaults to GET.
 */
package com.ximalaya.ting.android.host.hybrid.provider.http;

import com.ximalaya.ting.android.host.hybrid.provider.http.old.OldBaseHttpAction;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

/**
 * 实现ajax的协议
 */
public class RequestAction extends OldBaseHttpAction {

    public RequestAction() {
    }

    @Override
    public void doAction(IHybridContainer container, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component source, String pageId) {
        super.doAction(container, jsonObject, actionCallback, source, pageId);

        String type = jsonObject.optString("type", "GET");

        // Matching is exact and case-sensitive. Values such as "get" or "DELETE" fall through
        // every case, so no request is sent and the callback gets no response.
        switch (type) {
            case "GET":
                httpGet(container, jsonObject, actionCallback, source, pageId);
                break;
            case "POST":
                httpPost(container, jsonObject, actionCallback, source, pageId);
                break;
            case "PUT":
                httpPut(container, jsonObject, actionCallback, source, pageId);
                break;
        }


    }


}
