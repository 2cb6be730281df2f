/*
 * Exposes "SensorManager" to JS. startAccelerometer registers this module as the listener of the
 * default accelerometer, onSensorChanged turns each reading into a map and emits it, and
 * stopAccelerometer unregisters the module. Teardown of the instance calls stopAccelerometer, so
 * readings stop with the bridge.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

/**
 * Sends the accelerometer's readings to JS as "Accelerometer" events ({x, y, z, timestamp}) between
 * startAccelerometer and stopAccelerometer.
 */
@ReactModule(name = SensorManagerModule.NAME)
public class SensorManagerModule extends ReactContextBaseJavaModule implements SensorEventListener {
    static final String NAME = "SensorManager";

    /**
     * Fetched on the first start and kept afterwards. It stays null if the service is unavailable.
     */
    private SensorManager sensorManager;

    public SensorManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void startAccelerometer(int delay) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) getReactApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer, the call does nothing and JS gets no error.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, delay * 1000);
        }
    }

    @ReactMethod
    public void stopAccelerometer() {
        if (sensorManager != null) {
            // Removes this listener from every sensor. Before any start, sensorManager is null and
            // nothing happens.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        WritableMap map = Arguments.createMap();
        map.putDouble("x", event.values[0]);
        map.putDouble("y", event.values[1]);
        map.putDouble("z", event.values[2]);
        // SensorEvent.timestamp is in nanoseconds and is sent as a double, not as wall-clock time.
        map.putDouble("timestamp", event.timestamp);
        RNUtils.emitEvent(getReactApplicationContext(), "Accelerometer", map);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // Unregisters on teardown so that no readings are emitted into a destroyed context.
        stopAccelerometer();
    }
}
