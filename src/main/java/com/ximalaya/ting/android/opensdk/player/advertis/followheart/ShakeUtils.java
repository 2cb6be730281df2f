/*
 * Shake detector on the accelerometer: onResume registers it at game rate and onPause removes it.
 * A sample is accepted only at least 70 ms after the last accepted one and is compared with that
 * sample's axes. A large enough change per millisecond calls the listener.
 */
package com.ximalaya.ting.android.opensdk.player.advertis.followheart;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeUtils implements SensorEventListener {

    /**
     * Besides throttling, this keeps the divisor in the speed formula positive.
     */
    private final static int UPTATE_INTERVAL_TIME = 70;
    private SensorManager mSensorManager = null;
    private OnShakeListener mOnShakeListener = null;
    private static final int SPEED_SHRESHOLD = 2000;
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;


    public ShakeUtils(Context context) {
        mSensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
    }

    public void onPause() {
        if (null != mSensorManager) {
            mSensorManager.unregisterListener(this);
        }
    }

    public void onResume() {
        if (null != mSensorManager) {
            mSensorManager.registerListener(this, mSensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        // For the first sample lastUpdateTime is 0, so the interval is huge and the speed is near
        // zero. That sample only seeds the stored axes.
        long timeInterval = currentUpdateTime - lastUpdateTime;
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentUpdateTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;
        // The length of the change vector, divided by the elapsed milliseconds and multiplied by
        // 10000. For example, a change of 14 m/s² over 70 ms gives 2000, which reaches the
        // threshold.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
                * deltaZ)
                / timeInterval * 10000;
        if (speed >= SPEED_SHRESHOLD) {
            if (null != mOnShakeListener) {
                // Fires for every qualifying sample, so a sustained shake repeats the callback
                // until the listener is removed.
                mOnShakeListener.onShake();
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setOnShakeListener(OnShakeListener l) {
        mOnShakeListener = l;
    }

    public interface OnShakeListener {
        void onShake();
    }

}
