/*
 * Exposes one configuration lookup to JavaScript as "ConfigCenter": getString asks ConfigureCenter
 * for a string by key, with a default supplied by the caller, and resolves the promise with the
 * result.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.configure.ConfigureCenter;

@ReactModule(name = ConfigModule.NAME)
public class ConfigModule extends ReactContextBaseJavaModule{

    public static final String NAME = "ConfigCenter";

    public ConfigModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getString(String key, String defaultValue, Promise promise) {
        try {
            String result = ConfigureCenter.getInstance().getString(key, defaultValue);
            promise.resolve(result);
        } catch (Exception e){
            promise.reject("-100", e);
        }
    }
}
