/*
 * Reads the battery level and returns it to a hybrid page as the string field electricity.
 * Registering with a null receiver only fetches the last sticky ACTION_BATTERY_CHANGED broadcast,
 * so no receiver stays registered and nothing has to be unregistered afterwards.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.device;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSysStatusAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer container, JSONObject object, BaseJsSdkAction.ActionCallback callback, Component component, String sourceUrl) {
        super.doAction(container, object, callback, component, sourceUrl);
        Intent batteryStatus = container.getActivityContext().
                registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The raw EXTRA_LEVEL value is sent as it is; -1 is used when the extra is absent, which
        // reaches the page as "-1".
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("electricity", String.valueOf(level));
            callback.respond(NativeResponse.success(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.respond(NativeResponse.fail(-1, e.getMessage()));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
