/*
 * Exposes device facts to JavaScript as the native module RNDeviceInfo. getDeviceInfo gathers
 * screen size, pixel ratio, brand, model, system and app version, device id and MAC address from
 * DeviceEnv into one map, with the device type fixed as "android". getCpuAbi reads the primary CPU
 * ABI system property through reflection. Neither method rejects its promise.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.host.hybrid.provider.env.DeviceEnv;

import java.lang.reflect.Method;

/**
 * canOverrideExistingModule lets this module replace another module registered under the same
 * RNDeviceInfo name instead of failing registration.
 */
@ReactModule(canOverrideExistingModule = true, name = DeviceInfoModule.NAME)
public class DeviceInfoModule extends ReactContextBaseJavaModule {

    public static final String NAME = "RNDeviceInfo";
    private static final String TAG = DeviceInfoModule.class.getSimpleName();

    public DeviceInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);

    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getDeviceInfo(Promise promise) {
        WritableMap map = Arguments.createMap();
        map.putInt("screenWidth", DeviceEnv.getWindowWidth());
        map.putInt("screenHeight", DeviceEnv.getWindowHeight());
        map.putString("pixelRatio", DeviceEnv.getPixelRatio());
        map.putString("brand", DeviceEnv.getBrand());
        map.putString("model", DeviceEnv.getModel());
        map.putString("osVersion", DeviceEnv.getSdkVersion());
        map.putString("appVersion", DeviceEnv.getVersion());
        map.putString("uuid", DeviceEnv.getDeviceId());
        // idfa is filled with the same device id as uuid, so the two keys always hold equal
        // values.
        map.putString("idfa", DeviceEnv.getDeviceId());
        map.putString("mac", DeviceEnv.getMacAddress());
        map.putString("deviceType", "android");
        promise.resolve(map);
    }

    @ReactMethod
    public void getCpuAbi(Promise promise) {
        // Stays empty when any reflection step throws, so JavaScript receives "" rather than a
        // rejection when the hidden class or method cannot be reached.
        String cpuAbi = "";
        try {
            // SystemProperties 类含有一些系统属性（包括获取 CPU 指令集的方法），这个类是一个系统的隐藏类，通过 Java 反射获取
            Class SystemPropertiesClass = Class.forName("android.os.SystemProperties");

            // 方法对应 SystemProperties.get(String key)，返回 String
            Method getMethod = SystemPropertiesClass.getDeclaredMethod("get", String.class);

            // 获取硬件指令集
            cpuAbi = (String) getMethod.invoke(SystemPropertiesClass, "ro.product.cpu.abi");

        } catch (Exception e) {
            e.printStackTrace();
        }
        promise.resolve(cpuAbi);
    }
}
