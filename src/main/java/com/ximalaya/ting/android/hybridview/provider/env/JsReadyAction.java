/*
 * Handles the page's signal that its JavaScript side is ready: after the base action's handling it
 * flags the container through setJsReady and answers success. The success reply is sent even when
 * the container is null, so callback must be non-null.
 */
package com.ximalaya.ting.android.hybridview.provider.env;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class JsReadyAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback callback, Component component, String src) {
        super.doAction(hybridContainer, jsonObject, callback, component, src);

        if(hybridContainer != null){
            hybridContainer.setJsReady();
        }

        callback.respond(NativeResponse.success());
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
