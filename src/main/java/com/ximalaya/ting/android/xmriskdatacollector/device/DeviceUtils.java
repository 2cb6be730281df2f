/*
 * Gathers device and environment facts as plain values: root markers, hardware and build
 * identifiers, screen, battery, language and emulator signs. Every method is static and
 * independent, and no state is kept between calls. Most methods read Build fields or system
 * settings, and those that need a Context take the application from SystemUtils.getApplication.
 * Several reach hidden platform classes through reflection and catch the failures. In those cases
 * they return an empty string, zero or UNKOWN instead of a value.
 */
package com.ximalaya.ting.android.xmriskdatacollector.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import com.ximalaya.ting.android.xmriskdatacollector.util.ScreenUtils;
import com.ximalaya.ting.android.xmriskdatacollector.util.SystemUtils;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceUtils {


    private static final String TAG = DeviceUtils.class.getSimpleName();

    /**
     * Each entry ends with a slash, so appending "su" yields a full file path to probe.
     */
    private static final String[] SU_PATH_NAMES = new String[]{
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/system/xbin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/sbin/",
            "/su/bin/"
    };

    /**
     * Returns one single-entry map per directory in array order, keyed by the path with slashes
     * replaced by underscores; "/system/xbin/" becomes "_system_xbin_" with the value "true" or
     * "false".
     */
    public static List<Map<String, String>> deviceRootedInfo() {
        List<Map<String, String>> infoList = new ArrayList<>();
        for (String path : SU_PATH_NAMES) {
            File file = new File(path + "su");
            Map<String, String> map = new HashMap<>(1);
            map.put(path.replaceAll("/", "_"), file.exists() + "");

            infoList.add(map);
        }
        return infoList;
    }

    public static boolean isDeviceRooted() {
        // Stops at the first directory that contains su; only the file's existence is checked.
        for (String path : SU_PATH_NAMES) {
            File file = new File(path + "su");
            if (file.exists())
                return true;
        }
        return false;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String androidId = "";
        try {
            // Only IllegalStateException is caught and leaves the empty string; other exceptions
            // reach the caller.
            androidId = Settings.Secure.getString(SystemUtils.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public static String getBandVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    private static final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

    public static String getBatteryCapacity() {
        String BATTERY_CAPACITY;
        Object mPowerProfile;
        double batteryCapacity = 0;
        try {
            // Builds the hidden PowerProfile class with the application context and calls its
            // getBatteryCapacity through reflection.
            mPowerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class)
                    .newInstance(SystemUtils.getApplication());

            batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // On any failure the value stays 0, so the result reads "0.0mAh"; the double is
        // concatenated directly, so 3000.0 gives "3000.0mAh".
        BATTERY_CAPACITY = String.valueOf(batteryCapacity + "mAh");
        return BATTERY_CAPACITY;
    }

    /**
     * Tries two reflective routes to the Bluetooth address and returns UNKOWN when both fail.
     */
    public static String getBlueMacAddress() {
        try {
            BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
            Field mServiceField = Class.forName("android.bluetooth.BluetoothAdapter").getDeclaredField("mService");
            mServiceField.setAccessible(true);
            //这里获取一个IBluetooth对象
            Object mServiceValue = mServiceField.get(btAdapt);
            if (mServiceValue == null) {
                // A null service or a result that is not a String is turned into an exception, so
                // control moves to the second route in the catch block.
                throw new Exception("bt manager service not found.");
            }

            //找到getAdddress方法并且反射调用
            Method getAddressMethod = Class
                    .forName("android.bluetooth.IBluetooth$Stub$Proxy")
                    .getMethod("getAddress");
            Object address = getAddressMethod.invoke(mServiceValue);
            if (address != null && address instanceof String) {
                return ((String) address);
            } else {
                throw new Exception("bt getAddress failed.");
            }
        } catch (Exception e) {
            Log.e(TAG, "get bt address failed By normal technique." + e);
            try {
                // The second route fetches the bluetooth_manager binder from ServiceManager and
                // sends a raw transaction whose code depends on the SDK level. It then reads an
                // exception marker and a string from the reply.
                Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
                Class<?> IBluetoothManager = Class.forName("android.bluetooth.IBluetoothManager");
                Class<?> IBluetoothManager$StubClass = Class.forName("android.bluetooth.IBluetoothManager$Stub");
                Field tranCode = IBluetoothManager$StubClass.getField("FIRST_CALL_TRANSACTION");

                // try to use bluetooth_manager directly
                IBinder binderB = (IBinder) serviceManagerClass.getMethod("getService", String.class).invoke(null, "bluetooth_manager");
                if (binderB == null) {
                    return UNKOWN;
                }
                int txId = tranCode.getInt(IBluetoothManager$StubClass);

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String address = "";

                try {
                    data.writeInterfaceToken("android.bluetooth.IBluetoothManager");
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        binderB.transact(5, data, reply, 0);
                    } else {
                        binderB.transact(10, data, reply, 0);
                    }
                    reply.readException();
                    address = reply.readString();
                } finally {
                    // Both parcels come from a shared pool and are recycled in finally, so they
                    // are returned even if the transaction throws.
                    reply.recycle();
                    data.recycle();
                }

                if (address == null) {
                    return UNKOWN;
                } else {
                    return address;
                }

            } catch (Exception e2) {
                //如果找不到蓝牙地址，返回unkown直接
            }
        }
        return UNKOWN;
    }

    public static long getBootTime() {
        // Subtracts the time since boot from the current wall-clock time, both in milliseconds.
        // For example, 1,000,000 ms now and 400,000,000,000 ns since boot give 1,000,000 - 400,000
        // = 600,000. Changing the wall clock shifts this result, while the elapsed time does not
        // change.
        long bootTime = System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() / 1000000);
        return bootTime;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBuildInfo() {
        StringBuilder sBuilder = new StringBuilder();
        String[] params = {
                Build.ID, //修订版本列表
                Build.DISPLAY, //版本显示名
                Build.PRODUCT, //手机产品名
                Build.DEVICE, //设备名
                Build.BOARD, //主板名
                Build.MANUFACTURER, //硬件制造商
                Build.BRAND, //品牌
                Build.MODEL, //型号
                Build.BOOTLOADER, //BootLoader版本
                Build.RADIO, //基带版本
                Build.HARDWARE, //硬件
                Build.SERIAL, //硬件序列号
        };
        // Each of the twelve fields is followed by a comma, including the last, so the string ends
        // with ","; a null field appears as "null".
        for (String single : params) {
            sBuilder.append(single).append(",");
        }
        return sBuilder.toString();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Returned by getBlueMacAddress when no address can be read.
     */
    private static final String UNKOWN = "unkown";

    public static String getInnerVersion() {
        String result = "";
        // Returns DISPLAY when it already contains the incremental version string, otherwise
        // INCREMENTAL alone.
        if (Build.DISPLAY.contains(Build.VERSION.INCREMENTAL)) {
            result = Build.DISPLAY;
        } else {
            result = Build.VERSION.INCREMENTAL;
        }
        return result;
    }

    public static String getMacAddress() {
        String result = BaseDeviceUtil.getLocalMacAddress(SystemUtils.getApplication());
        return result;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // The \\s* pattern removes every run of whitespace, so "Pixel 7 Pro" becomes
            // "Pixel7Pro".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    public static String getOritation() {
        String result;

        float[] accelerometerValues = new float[3];
        float[] magneticFieldValues = new float[3];
        float[] orationValues = new float[3];
        float[] values = new float[9];

        SensorManager.getRotationMatrix(values, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(values, orationValues);

        // getOrientation fills azimuth, pitch and roll at indices 0, 1 and 2; the string orders
        // them as pitch, roll, azimuth in degrees, separated by commas.
        result = Math.toDegrees(orationValues[1]) + "," +
                Math.toDegrees(orationValues[2]) + "," +
                Math.toDegrees(orationValues[0]);

        return result;
    }

    public static int getScreenBrightness() {
        // 255 is used when the setting is missing, and the min caps any larger stored value, so a
        // stored 300 reads as 255.
        int screenBrightness = 255;
        try {
            screenBrightness = Settings.System.getInt(SystemUtils.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        screenBrightness = Math.min(screenBrightness, 255);
        return screenBrightness;
    }

    public static String getScreenInfo() {
        int screenWidth = ScreenUtils.getScreenWidth();
        // Each dimension is read a second time when the first read is zero or negative; the result
        // has the form "width*height", for example "1080*2340".
        if (screenWidth <= 0) {
            screenWidth = ScreenUtils.getScreenWidth();
        }

        int screenHeight = ScreenUtils.getScreenHeight();
        if (screenHeight <= 0) {
            screenHeight = ScreenUtils.getScreenHeight();
        }

        return screenWidth + "*" + screenHeight;
    }

    public static int getSdkVersionCode() {
        return Build.VERSION.SDK_INT;

    }

    public static String getSdkVersionName() {
        String sdkVersionName = Build.VERSION.RELEASE;
        return sdkVersionName;
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    public static String getSerialNumber() {
        String serialNumber = "";
        try {
            // Picks the source by SDK level: Build.getSerial from P on, the Build.SERIAL field
            // above N, and the system property ro.serialno at N and below. Any exception,
            // including a missing permission for getSerial, leaves the empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                serialNumber = Build.getSerial();
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                serialNumber = Build.SERIAL;
            } else {
                Class<?> c = Class.forName("android.os.SystemProperties");
                java.lang.reflect.Method get = c.getMethod("get", String.class);
                serialNumber = (String) get.invoke(c, "ro.serialno");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialNumber;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    public static boolean isCharging() {
        boolean isCharging = false;
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver for the sticky battery broadcast returns its last value
            // without subscribing.
            Intent batteryStatus = SystemUtils.getApplication().registerReceiver(null, ifilter);
            if (batteryStatus == null) {
                return false;
            }

            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Any nonzero plug type counts as charging; a missing extra reads as -1, which also
            // counts as charging.
            isCharging = status != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isCharging;
    }

    public static boolean isChargingEx() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = SystemUtils.getApplication().registerReceiver(null, intentFilter);
        if (batteryStatus == null) {
            return false;
        }
        // Unlike isCharging, only AC, USB and, from API 17, wireless plug types count, so -1 or
        // another nonzero value gives false. Exceptions are not caught here.
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        //是否是充电状态
        boolean acCharge = status == BatteryManager.BATTERY_PLUGGED_AC;
        boolean usbCharge = status == BatteryManager.BATTERY_PLUGGED_USB;
        boolean wirelessCharge = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wirelessCharge = status == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        }
        boolean isCharging = acCharge || usbCharge || wirelessCharge;
        return isCharging;
    }

    public static boolean isSimulator() {
        // Returns true if any one marker matches. The fingerprint checks lower-case the string
        // first, while the model, manufacturer and product checks are case-sensitive. A test-keys
        // fingerprint also returns true.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }
}
