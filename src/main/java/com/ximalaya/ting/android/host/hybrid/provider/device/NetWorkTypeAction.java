/*
 * Tells the page the current network type as a string. It reads the name from
 * NetworkType.getNetworkType4 for the application context, renames "no_network" to "offline", and
 * returns every other name unchanged.
 */
package com.ximalaya.ting.android.host.hybrid.provider.device;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.xmutil.NetworkType;

import org.json.JSONObject;

public class NetWorkTypeAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        super.doAction(iHybridContainer, jsonObject, actionCallback, component, s);
        String typeStr = NetworkType.getNetworkType4(BaseApplication.getMyApplicationContext()).getName();
        // Only "no_network" is remapped; every other name passes through exactly as getName
        // returns it, so the page must match those spellings.
        switch (typeStr) {
            case "no_network":
                typeStr = "offline";
                break;
            default:
                break;
        }
        // The response is always a success, even with no network; the page recognises that case
        // only by the "offline" string.
        NativeResponse response = NativeResponse.success(typeStr);
        actionCallback.respond(response);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
