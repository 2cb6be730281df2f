/*
 * Fetches third-party auth info for a web page; type must be "sina", and the result comes back
 * asynchronously through an AuthInfoListener holding this action and the callback.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.thirdsdk.sina.SinaAuthManager;

import org.json.JSONObject;

public class Get3rdAuthInfoAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, s);
        String type = jsonObject.optString("type");
        // A missing key reads as an empty string and is answered here.
        if (TextUtils.isEmpty(type)) {
            actionCallback.respond(NativeResponse.fail(-1L, "第三方应用名称为空"));
            return;
        }

        if (!TextUtils.equals("sina", type)) {
            actionCallback.respond(NativeResponse.fail(-1L, "目前type只支持sina"));
            return;
        }

        // The checks above leave "sina" as the only value that reaches this switch.
        switch (type) {
            case "sina":
                // The manager is initialised with the activity context before its auth helper is
                // requested from it.
                SinaAuthManager.getInstance().init(hybridContainer.getActivityContext());
                SinaAuthManager.getInstance().getAuthHelper(hybridContainer.getActivityContext()).requestAuthInfo(new AuthInfoListener(this, actionCallback));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
