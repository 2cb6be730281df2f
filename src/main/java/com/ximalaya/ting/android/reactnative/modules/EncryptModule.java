/*
 * Gives React Native code a hashed form of a string through the Encrypt module. Null or empty
 * input is rejected with code "false". Any other input is passed to hashAlt on the EncryptUtil
 * instance for the application context, and the resulting string is resolved.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;

@ReactModule(name = EncryptModule.NAME)
public class EncryptModule extends ReactContextBaseJavaModule {

    public static final String NAME = "Encrypt";

    public EncryptModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void encryptByPublicKey(String noHashPin, Promise promise) {
        if (TextUtils.isEmpty(noHashPin)) {
            promise.reject(Boolean.FALSE.toString(),"key is empty");
            return;
        }

        // The EncryptUtil instance is fetched on every call rather than held by the module.
        String hashAltPin = EncryptUtil.getInstance(getReactApplicationContext()).hashAlt(noHashPin);
        promise.resolve(hashAltPin);
    }
}
