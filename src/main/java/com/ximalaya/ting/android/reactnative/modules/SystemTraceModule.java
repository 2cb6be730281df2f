/*
 * Lets JS mark named sections in the Android system trace. begin opens a section and end closes
 * the most recently opened one, so calls must be paired and properly nested.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.os.Build;
import android.os.Trace;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = SystemTraceModule.NAME)
public class SystemTraceModule extends ReactContextBaseJavaModule {

    public static final String NAME = "SystemTrace";

    public SystemTraceModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void begin(String name) {
        // android.os.Trace needs API 18. On older devices both begin and end do nothing, so the
        // pairing stays balanced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(name);
        }
    }

    @ReactMethod
    public void end() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }

    @Override
    public String getName() {
        return NAME;
    }
}
