/*
 * Answers a hybrid page's request for device facts by building one JSON object of screen,
 * status-bar, brand, model, version and identifier values and returning it through the callback as
 * a success. A JSONException while filling the object is reported instead as a failure with code
 * -1 and the exception's message.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.device;

import android.util.DisplayMetrics;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.hybrid.provider.env.DeviceEnv;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer container, JSONObject object, BaseJsSdkAction.ActionCallback callback, Component component, String sourceUrl) {
        super.doAction(container, object, callback, component, sourceUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            DisplayMetrics displayMetrics = BaseApplication.getMyApplicationContext().getResources().getDisplayMetrics();
            // The status bar height in pixels is divided by the display density to give a
            // density-independent value, sent as a string; for example 72 px at density 3.0
            // becomes "24.0".
            jsonObject.put("statusBarHeight", (BaseUtil.getStatusBarHeight(container.getActivityContext()) / displayMetrics.density) + "");
            jsonObject.put("screenWidth", DeviceEnv.getWindowWidth());
            jsonObject.put("screenHeight", DeviceEnv.getWindowHeight());
            jsonObject.put("pixelRatio", DeviceEnv.getPixelRatio());//屏幕像素比
            jsonObject.put("brand", DeviceEnv.getBrand());
            jsonObject.put("model", DeviceEnv.getModel());
            jsonObject.put("osVersion", DeviceEnv.getSdkVersion());
            jsonObject.put("appVersion", DeviceEnv.getVersion());
            jsonObject.put("uuid", DeviceEnv.getDeviceId());  // 唯一标识
            // idfa carries the same device id as uuid, so a page reading either key gets one
            // value.
            jsonObject.put("idfa", DeviceEnv.getDeviceId());
            jsonObject.put("deviceType", "android");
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
