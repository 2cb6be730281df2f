/*
 * Handles the page's close request by answering success first and then closing the container, so
 * the response goes out before the page is torn down.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.nav;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class JssdkCloseAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer container, JSONObject jsonObject, BaseJsSdkAction.ActionCallback jsSdkCallback, Component jsSdkComponent, String func) {
        super.doAction(container, jsonObject, jsSdkCallback, jsSdkComponent, func);
        // The response must come before close, while the container can still deliver it.
        jsSdkCallback.respond(NativeResponse.success());
        container.close();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
