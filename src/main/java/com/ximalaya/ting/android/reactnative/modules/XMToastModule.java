/*
 * Lets JS show a plain, success or failure toast. Each method passes the message string unchanged
 * to the matching CustomToast call.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.framework.util.CustomToast;

@ReactModule(name = XMToastModule.NAME)
public class XMToastModule extends ReactContextBaseJavaModule {

    public static final String NAME = "XMToast";
    private static final String TAG = "XMToastModule";

    public XMToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * No empty or null check is made here; the message goes to CustomToast exactly as JS sent it.
     */
    @ReactMethod
    public void showToast(String msg) {
        CustomToast.showToast(msg);
    }

    @ReactMethod
    public void showSuccessToast(String msg){
        CustomToast.showSuccessToast(msg);
    }

    @ReactMethod
    public void showFailToast(String msg) {
        CustomToast.showFailToast(msg);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
