/*
 * Forwards the "data" string from a JS call to the container with postMessage, then responds with
 * success.
 */
package com.ximalaya.ting.android.hybridview.provider.page;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

/**
 * @Description: 向页面投递消息
 */
public class PostMessageAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer container, JSONObject jsonObject, BaseJsSdkAction.ActionCallback callback, Component component, String methodName) {
        // Returns without responding when the container is null or not alive.
        if (container == null || !container.checkLifecycle()) {
            return;
        }
        super.doAction(container, jsonObject, callback, component, methodName);
        // A missing "data" value is posted as an empty string.
        String message = jsonObject.optString("data", "");
        container.postMessage(message);
        // The callback may be null, and in that case the message is still posted.
        if (callback != null) {
            callback.respond(NativeResponse.success());
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
