/*
 * Forwards a log record from JS to XmLogger. The "type", "subType" and "log" fields of the given
 * map become its three arguments, in that order.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.reactnative.util.RNUtils;
import com.ximalaya.ting.android.xmlog.XmLogger;

@ReactModule(name = XMApmModule.NAME)
public class XMApmModule extends ReactContextBaseJavaModule {

    public static final String NAME ="XMApm";

    public XMApmModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void log(ReadableMap param, Promise promise) {
        // Any exception raised while reading the map or inside the logger rejects the promise with
        // that exception. Otherwise the promise resolves with null once the logger returns.
        try {
            XmLogger.log(RNUtils.getStringValue(param, "type"), RNUtils.getStringValue(param, "subType"),
                    RNUtils.getStringValue(param, "log"));
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject(e);
        }
    }


    @Override
    public String getName() {
        return NAME;
    }
}
