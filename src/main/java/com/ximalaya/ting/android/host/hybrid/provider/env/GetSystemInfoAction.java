/*
 * Answers a system-info request with one JSON object of device facts taken from DeviceEnv, plus a
 * fixed "platform" value of "android", sent as a success response. The request parameters are not
 * read, so every call returns the same set of keys.
 */
package com.ximalaya.ting.android.host.hybrid.provider.env;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSystemInfoAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        super.doAction(iHybridContainer, jsonObject, actionCallback, component, s);
        // windowWidth and windowHeight go in as ints and the other values as strings.
        // getWindowWidth and getWindowHeight load the screen size on the first call.
        JSONObject datas = new JSONObject();
        try {
            datas.put("model", DeviceEnv.getModel());
            datas.put("deviceId", DeviceEnv.getDeviceId());
            datas.put("pixelRatio", DeviceEnv.getPixelRatio());
            datas.put("windowWidth", DeviceEnv.getWindowWidth());
            datas.put("windowHeight", DeviceEnv.getWindowHeight());
            datas.put("version", DeviceEnv.getVersion());
            // The platform is a constant here; platformVersion carries the API level, e.g.
            // "Android33".
            datas.put("platform", "android");
            datas.put("platformVersion", DeviceEnv.getPlatformVersion());
            NativeResponse nativeResponse = NativeResponse.success(datas);
            actionCallback.respond(nativeResponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
