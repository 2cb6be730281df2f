/*
 * Gathers device sensor data for risk collection in two ways. getSensorInfo lists every
 * accelerometer, gyroscope and rotation-vector sensor as "type,name,vendor" entries joined by "|".
 * getOritation first calls initSenssor, which allocates the shared arrays and registers one
 * listener for the magnetic-field sensor and the accelerometer, and then returns whatever
 * orientation is already stored in RiskDataMmkv, or "unkown". The listener keeps the latest
 * magnetometer values, and on each accelerometer event it computes the orientation. It persists a
 * reading that is non-empty and differs from the stored one, then unregisters. A fresh reading
 * therefore shows up only on a later getOritation call.
 */
package com.ximalaya.ting.android.xmriskdatacollector.util;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmutil.SystemServiceManager;

import java.util.List;

public class SensorUtils {


    /**
     * Storage key under which the last orientation string is kept in RiskDataMmkv.
     */
    private static final String KEY_SENSSOR_ORI = "key_senssor_ori";

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily and only once.
     */
    private static class SingleHolder{
        public static SensorUtils instance = new SensorUtils();
    }


    public static SensorUtils getInstance(){
        return SingleHolder.instance;
    }

    private SensorUtils() {
    }

    /**
     * These four arrays are null until initSenssor allocates them, and loadOritation returns ""
     * while any of rotationMatrix, gravity or geomagnetic is null. gravity and geomagnetic are
     * later replaced by the event's own values arrays.
     */
    private float[] gravity;// 用来保存加速度传感器的值
    private float[] rotationMatrix;
    private float[] geomagnetic;
    private float[] values;

    /**
     * Non-null only while listeners are registered; initSenssor uses it to skip a second
     * registration.
     */
    private SensorManager sensorManager;

    @SuppressLint("NewApi")
    public static String getSensorInfo(){
        // Returns "" when there is no SensorManager or no matching sensor.
        StringBuilder senssorInfoBuilder = new StringBuilder("");
        SensorManager manager = SystemServiceManager.getSensorManager(SystemUtils.getApplication());
        if(manager == null){
            return senssorInfoBuilder.toString();
        }
        getSensorInfoByType(manager,senssorInfoBuilder,Sensor.TYPE_ACCELEROMETER);
        getSensorInfoByType(manager,senssorInfoBuilder,Sensor.TYPE_GYROSCOPE);
        getSensorInfoByType(manager,senssorInfoBuilder,Sensor.TYPE_ROTATION_VECTOR);

        // Each entry ends with "|", so the last one is removed. For example "1,Accel,V|4,Gyro,V|"
        // becomes "1,Accel,V|4,Gyro,V".
        if(senssorInfoBuilder.length() > 0){
            senssorInfoBuilder.deleteCharAt(senssorInfoBuilder.length()-1);
        }
        return senssorInfoBuilder.toString();
    }



    /**
     * Appends one "type,name,vendor|" entry per sensor of the given type and appends nothing when
     * the list is null or empty.
     */
    private static void getSensorInfoByType(SensorManager sensorManager, StringBuilder senssorInfo, int type) {

        List<Sensor> sensors = sensorManager.getSensorList(type);
        if(sensors == null||sensors.size() == 0){
            return;
        }
        for(Sensor sensor:sensors){
            senssorInfo.append(sensor.getType());
            senssorInfo.append(",");
            senssorInfo.append(sensor.getName());
            senssorInfo.append(",");
            senssorInfo.append(sensor.getVendor());
            senssorInfo.append("|");
        }
    }



    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Magnetometer events only record values. Accelerometer events trigger the save, so an
            // orientation is produced only once both kinds have arrived.
            switch (event.sensor.getType()){
                case Sensor.TYPE_ACCELEROMETER:
                    gravity = event.values;
                    saveOritation();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    geomagnetic = event.values;
                    break;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Turns the latest accelerometer and magnetometer readings into azimuth, pitch and roll
     * (radians, from SensorManager.getOrientation) as "a,p,r".
     */
    private String loadOritation(){
        StringBuilder oritationBuilder = new StringBuilder("");

        if(rotationMatrix == null||gravity == null||geomagnetic == null){
            return oritationBuilder.toString();
        }

        SensorManager.getRotationMatrix(rotationMatrix,null,gravity,geomagnetic);
        SensorManager.getOrientation(rotationMatrix,values);
        // A zero angle is treated as no usable reading, for example before the magnetometer has
        // reported, and gives "".
        if(values[0] == 0||values[1] == 0||values[2] == 0){
            return oritationBuilder.toString();
        }

        oritationBuilder.append(values[0]);
        oritationBuilder.append(",");
        oritationBuilder.append(values[1]);
        oritationBuilder.append(",");
        oritationBuilder.append(values[2]);
        return oritationBuilder.toString();
    }

    /**
     * Persists only a non-empty reading that differs from the stored one, then stops listening. An
     * identical or empty reading keeps the listener running.
     */
    private synchronized void saveOritation() {
        String localOritation = loadOritation();
        String lastState = RiskDataMmkv.getInstance().getString(KEY_SENSSOR_ORI);
        if(!TextUtils.isEmpty(localOritation)
                &&!TextUtils.equals(lastState,localOritation)){
            RiskDataMmkv.getInstance().setString(KEY_SENSSOR_ORI,localOritation);
            unInitSenssor();
        }
    }

    private void unInitSenssor() {
        if(sensorManager!=null){
            sensorManager.unregisterListener(sensorEventListener);
            sensorManager = null;
            sensorEventListener = null;
        }
    }

    /**
     * Starts listening if needed, but returns the value saved earlier, not a reading taken during
     * this call.
     */
    public synchronized String getOritation(){
        initSenssor();
        String orition = RiskDataMmkv.getInstance().getString(KEY_SENSSOR_ORI);
        return TextUtils.isEmpty(orition)?"unkown":orition;
    }

    /**
     * Allocating the arrays before registerListener ensures loadOritation's null check passes once
     * events arrive.
     */
    public void initSenssor(){
        if(sensorManager != null){
            return;
        }
        sensorManager = SystemServiceManager.getSensorManager(SystemUtils.getApplication());
        if(sensorManager == null){

            return;
        }
        Sensor senssor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor senssor2 = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        gravity = new float[3];
        rotationMatrix = new float[9];
        geomagnetic = new float[3];
        values = new float[3];
        sensorManager.registerListener(sensorEventListener,senssor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorEventListener,senssor2,SensorManager.SENSOR_DELAY_NORMAL);
    }

}
