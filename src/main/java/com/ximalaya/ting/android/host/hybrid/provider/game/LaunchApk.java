/*
 * Launches an installed game app by package name and echoes the request's data back as success. A
 * missing data object fails at once, and if parsing yields a null ApkInfo no response is sent.
 */
package com.ximalaya.ting.android.host.hybrid.provider.game;

import com.ximalaya.ting.android.host.model.user.ApkInfo;
import com.ximalaya.ting.android.host.util.common.DeviceRomUtil;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class LaunchApk extends BaseGameAction {
    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jSONObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String str) {
        super.doAction(iHybridContainer, jSONObject, actionCallback, component, str);
        JSONObject optJSONObject = jSONObject.optJSONObject("data");
        if (optJSONObject == null) {
            actionCallback.respond(NativeResponse.fail());
            return;
        }
        ApkInfo fromJsonObj = ApkInfo.fromJsonObj(optJSONObject.toString());
        if (fromJsonObj != null) {
            // The activity context is passed as it is, unlike the other game actions, which use
            // the application context.
            DeviceRomUtil.launchApp(iHybridContainer.getActivityContext(), fromJsonObj.getPackageName());
            actionCallback.respond(NativeResponse.success(optJSONObject));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
