/*
 * Passes a statistics event from JS to XDCSCollectUtil.statIting after converting the JS params
 * map to string values.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = XMStatisticsModule.NAME)
public class XMStatisticsModule extends ReactContextBaseJavaModule {

    public static final String NAME ="XMStatistics";

    public XMStatisticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void sendEvent(String itingAppName,String itingServiceId, ReadableMap params){
        // There is no promise or callback, so a missing app name or service id is only logged and
        // the event is dropped without JS being told.
        if (TextUtils.isEmpty(itingAppName)) {
            Log.e(NAME, "sendEvent: appName is empty");
            return;
        }

        if (TextUtils.isEmpty(itingServiceId)) {
            Log.e(NAME, "sendEvent: serviceId is empty");
            return;
        }
        Map<String, String> params1 = new HashMap<>();
        // A null map becomes an empty one. Each non-null value is stored through toString, and
        // null values are skipped. Numbers come out of toHashMap as Double, so {count: 3, tag:
        // "a", x: null} is sent as count "3.0" and tag "a".
        Map<String, Object> map = params == null ? new HashMap<String, Object>() : params.toHashMap();
        for (String key : map.keySet()) {
            Object value = map.get(key);
            if (value != null) {
                params1.put(key, value.toString());
            }
        }
        XDCSCollectUtil.getInstanse().statIting(itingAppName,itingServiceId, params1);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
