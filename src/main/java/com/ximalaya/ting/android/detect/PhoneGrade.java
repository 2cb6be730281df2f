/*
 * Grades the device as real, suspect or emulator. The grade comes from a native check plus Java
 * checks on build properties, operator name, battery and hardware. getInstance returns one lazily
 * created instance whose grade starts as GRADE_UNKNOWN. init must store the context and load the
 * native library before startDetect runs detectGrade on a background task. That task writes grade
 * and calls notifyCallbacks, which passes the grade to callbacks queued by addCallback; callbacks
 * added after grading run at once, and findings are sent through log to an optional ILogPoster.
 */
package com.ximalaya.ting.android.detect;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PhoneGrade {

    static {
        // Builds the join point that is used to report caught exceptions to LogAspect.
        initAspectPoints();
    }

    private static final String libName = DetectConstants.LIB_NAME;
    private Context context;
    /**
     * Volatile so that readers of getGrade on any thread see the value set by
     * PhoneGradeTask.onPostExecute; it is GRADE_UNKNOWN until then.
     */
    volatile int grade;

    private ILogPoster logPoster;
    private final String tag = "PhoneGrade";

    /**
     * Callbacks waiting for grading; they are only touched inside the synchronized addCallback and
     * notifyCallbacks.
     */
    private List<ICheckDeviceDone> callbacks = new ArrayList<>();

    /**
     * Whether the network operator name is "android".
     */
    public static boolean isAndroidOperator(Context context) {
        try {
            TelephonyManager e = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return "android".equalsIgnoreCase(e.getNetworkOperatorName());
        } catch (Exception exp) {
            // Any exception from the telephony lookup is printed, reported through LogAspect, and
            // counted as not the "android" operator.
            JoinPoint joinPoint = Factory.makeJP(tracePoint, null, exp);
            try {
                exp.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            return false;
        }
    }

    private String getBatteryTemperature(Context context) {
        if (null == context) {
            return null;
        }
        // Registering a null receiver for the sticky battery intent only reads the last broadcast
        // and does not listen for new ones. The temperature is in tenths of a degree Celsius, so
        // 285 means 28.5; a missing or non-positive value yields null.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (null == intent) {
            return null;
        }
        int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        if (temp > 0) {
            return String.valueOf(temp);
        } else {
            return null;
        }
    }

    private String getBatteryVoltage(Context context) {
        if (null == context) {
            return null;
        }
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (null == intent) {
            return null;
        }
        // The voltage is in millivolts; the -1 default or a value of zero yields null, which
        // isLowEndDevice treats as suspicious.
        int volt = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
        if (volt > 0) {
            return String.valueOf(volt);
        } else {
            return null;
        }
    }

    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance call, and class
         * initialization makes that creation thread-safe.
         */
        private static PhoneGrade instance = new PhoneGrade();
    }

    public static PhoneGrade getInstance() {
        return InstanceHolder.instance;
    }

    public void setLogPoster(ILogPoster logPoster) {
        this.logPoster = logPoster;
    }

    public ILogPoster getLogPoster() {
        return logPoster;
    }

    void log(String msg) {
        // Messages are dropped silently when no poster has been set.
        if (logPoster != null) {
            logPoster.postMessage(msg);
        }
    }

    public interface ICheckDeviceDone {
        void checkDone(int grade);
    }

    /**
     * Implemented in the native library that init loads; a negative result makes detectGrade
     * return GRADE_EMULATOR. If the library is not linked, the call throws UnsatisfiedLinkError,
     * which PhoneGradeTask catches.
     */
    public native int getNativeType();

    private boolean canResolveDialIntent() {
        try {
            Intent sosIntent = new Intent();
            // Only checks whether some activity handles ACTION_DIAL for a tel: URI; nothing is
            // dialed. Any exception counts as resolvable, so a failure here never marks the device
            // suspect.
            Uri callUri = Uri.parse("tel:" + "123456");
            sosIntent.setData(callUri);
            sosIntent.setAction(Intent.ACTION_DIAL);
            return sosIntent.resolveActivity(context.getPackageManager()) != null;

        } catch (Exception e) {
            return true;
        }
    }

    private boolean isEmulator() {
        // Each match logs the property that matched and returns at once, so only the first hit is
        // logged.
        if (Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.equalsIgnoreCase("sdk")) {
            log("Build.FINGERPRINT " + Build.FINGERPRINT);
            return true;
        }
        if (Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")) {
            log("Build.MODEL " + Build.MODEL);
            return true;
        }
        if (Build.MANUFACTURER.contains("Genymotion")) {
            log("Build.MANUFACTURER " + Build.MANUFACTURER);
            return true;
        }
        if (Build.PRODUCT.contains("google_sdk")) {
            log("Build.PRODUCT " + Build.PRODUCT);
            return true;
        }
        if (Build.HARDWARE.equalsIgnoreCase("goldfish")) {
            log("Build.HARDWARE " + Build.HARDWARE);
            return true;
        }

        if (Build.BRAND.equalsIgnoreCase("generic")) {
            log("Build.BRAND " + Build.BRAND);
            return true;
        }
        return false;
    }

    private boolean hasBluetooth() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    final int detectGrade() {
        // The checks run in order: the native type, build properties and operator name each mean
        // emulator on their own; only when all of them pass do the hardware checks choose between
        // suspect and real.
        int type = getNativeType();
        if (type < 0) {
            log("native find the type " + type);
            return DetectConstants.GRADE_EMULATOR;
        }
        if (isEmulator()) {
            return DetectConstants.GRADE_EMULATOR;
        }

        if (isAndroidOperator(context)) {
            log("isOperatorNameAndroid ");
            return DetectConstants.GRADE_EMULATOR;
        }

        if (isLowEndDevice()) {
            return DetectConstants.GRADE_SUSPECT;
        }
        return DetectConstants.GRADE_REAL;
    }

    /**
     * Returns true when the battery reports no temperature or voltage, or when a non-tablet
     * lacks GPS, motion/light sensors, Bluetooth or a dialer; such a device gets grade 1.
     */
    private boolean isLowEndDevice() {
        String temp = getBatteryTemperature(context);
        if (TextUtils.isEmpty(temp)) {
            log("battery temp is null");
            return true;
        }
        String volt = getBatteryVoltage(context);
        if (TextUtils.isEmpty(volt)) {
            log("battery volt is null");
            return true;
        }

        // ScreenSize.isTablet counts diagonals over 7 inches as tablets; for example, a 10.1 inch
        // screen skips the four checks below.
        if (!ScreenSize.isTablet(context)) {
            if (!hasGpsProvider(context)) {
                log("no GPS sensor");
                return true;
            }
            if (!hasMotionSensor(context)) {
                //has no Gravity, accelerometer, light(光照)
                log("no GRAVITY ACCELEROMETER  LIGHT sensor");
                return true;
            }
            if (!hasBluetooth()) {
                log("no Bluetooth");
                return true;
            }
            if (!canResolveDialIntent()) {
                log("no canResolveTelephoneIntent");
                return true;
            }
        }

        return false;
    }

    private boolean hasGpsProvider(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location manager or provider list counts as having no GPS.
        if (locationManager == null) return false;
        List<String> providers = locationManager.getAllProviders();
        if (providers == null) return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    private boolean hasMotionSensor(Context context) {

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        boolean haseGravitySensor = false;
        if (sensorManager != null) {
            for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
                // Any one of a gravity sensor, accelerometer or light sensor is enough; the loop
                // stops at the first match.
                if (sensor.getType() == Sensor.TYPE_GRAVITY || sensor.getType() == Sensor.TYPE_ACCELEROMETER || sensor.getType() == Sensor.TYPE_LIGHT) {
                    haseGravitySensor = true;
                    break;
                }
            }
        }
        return haseGravitySensor;
    }

    public void init(Context context, ILibLoader iLibLoader) {
        // Must run before startDetect so that detectGrade has a context and getNativeType is
        // linked; a supplied ILibLoader replaces System.loadLibrary for the "detect" library.
        this.context = context;
        if (null != iLibLoader) {
            iLibLoader.loadLib(context, libName);
        } else {
            System.loadLibrary(libName);
        }
    }

    public int getGrade() {
        return grade;
    }

    public synchronized void addCallback(ICheckDeviceDone callback) {
        // While grading is pending, a callback that is not already queued is added; once the grade
        // is known it is called at once and not stored. Duplicates are ignored in both cases.
        if (!callbacks.contains(callback)) {
            if (grade == DetectConstants.GRADE_UNKNOWN) {
                callbacks.add(callback);

            } else {
                if (null != callback) {
                    callback.checkDone(grade);
                }
            }
        }
    }

    public void startDetect() {
        // Each call starts a new AsyncTask, so repeated calls run detection again and overwrite
        // grade.
        PhoneGradeTask task = new PhoneGradeTask(this);
        task.execute();
    }

    public synchronized void notifyCallbacks() {
        // Uses the same lock as addCallback, so each callback is either queued and called here or
        // called directly there. Removing each entry after its call means it fires only once.
        Iterator<ICheckDeviceDone> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().checkDone(grade);
            iterator.remove();
        }

    }

    private PhoneGrade() {
        // GRADE_UNKNOWN marks detection as pending; addCallback relies on it to decide whether to
        // queue.
        grade = DetectConstants.GRADE_UNKNOWN;
    }

    private static JoinPoint.StaticPart tracePoint;

    private static void initAspectPoints() {
        Factory factory = new Factory("PhoneGrade.java", PhoneGrade.class);
        // Describes the printStackTrace call site so that LogAspect.afterPrintStackTrace receives
        // it together with the caught exception.
        tracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 266);
    }
}
