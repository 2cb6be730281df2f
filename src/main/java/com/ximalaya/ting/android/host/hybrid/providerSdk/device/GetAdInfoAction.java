/*
 * Gathers device, channel, package, network, carrier, resolution and location values into a JSON
 * object for a hybrid page's ad request and returns it as a success through the callback. If
 * putting any value raises JSONException, the callback gets a failure with code -1 and the
 * exception's message.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.device;

import com.ximalaya.ting.android.host.hybrid.provider.env.DeviceEnv;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAdInfoAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer container, JSONObject object, BaseJsSdkAction.ActionCallback callback, Component component, String sourceUrl) {
        super.doAction(container, object, callback, component, sourceUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceType", "android");
            jsonObject.put("osVersion", DeviceEnv.getSdkVersion());
            jsonObject.put("channel", DeviceEnv.getUmengChannel2());
            jsonObject.put("impl", DeviceEnv.getPackageName2());
            jsonObject.put("mac", DeviceEnv.getMacAddress());
            jsonObject.put("imei", DeviceEnv.getHexImei());
            jsonObject.put("cOper", DeviceEnv.getMobileOperator());
            // Width and height are joined with '*', so a width of 1080 and a height of 2340 give
            // "1080*2340".
            jsonObject.put("res", DeviceEnv.getWindowWidth() + "*" + DeviceEnv.getWindowHeight());  // 分辨率
            jsonObject.put("cDevice", DeviceEnv.getPlatformTag());
            jsonObject.put("nsup", DeviceEnv.getLocation());
            // idfa and uuid both carry getDeviceId, the same values DeviceInfoAction sends under
            // those keys.
            jsonObject.put("idfa", DeviceEnv.getDeviceId());
            jsonObject.put("netMode", DeviceEnv.getNetworkType());
            jsonObject.put("manufacture", DeviceEnv.getBrand());
            jsonObject.put("uuid", DeviceEnv.getDeviceId());
            // Responding inside the try means the success reply is sent only once every field has
            // been put.
            callback.respond(NativeResponse.success(jsonObject));
        } catch (JSONException e) {
            callback.respond(NativeResponse.fail(-1, e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
