/*
 * Reads telephony details through the TelephonyManager that SystemServiceManager returns for the
 * application from SystemUtils, and hands them back as strings or int codes. Most getters first
 * check READ_PHONE_STATE with PermissionUtils. When the permission is missing, the manager is
 * null, the value is empty or a SecurityException is caught, they return "unkown" (or -1 for the
 * phone type). The operator getters return null instead, and getSubscriberId returns null on any
 * failure. The class holds only constants, so calls may come in any order.
 */
package com.ximalaya.ting.android.xmriskdatacollector.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;
import com.ximalaya.ting.android.xmutil.SystemServiceManager;

import java.lang.reflect.Method;

/**
 * <p>获取手机相关信息</p>
 */
public final class PhoneUtils {
    /**
     * Shared fallback for the string getters. Callers that test for it must match this exact
     * spelling.
     */
    private static final String UNKOWN = "unkown";
    /**
     * <p>手机没有IMEI。 </p>
     */
    private static final String IMEI_UNDEFINED = "undefined";

    /**
     * Throwing here means no instance can be made even through reflection, so every member is used
     * statically.
     */
    private PhoneUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static String getImei() {
        return BaseDeviceUtil.getIMEI(SystemUtils.getApplication());
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImsi() {
        // The permission is checked before the manager is fetched, so a device without the grant
        // gets "unkown" without any telephony call.
        if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            return UNKOWN;
        }
        try {
            TelephonyManager telephonyManager = SystemServiceManager.getTelephonyManager(SystemUtils.getApplication());
            // A null or empty IMSI is treated the same as a missing manager. The value is read a
            // second time for the return.
            if (telephonyManager == null || TextUtils.isEmpty(telephonyManager.getSubscriberId())) {
                return UNKOWN;
            }
            return telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            // A SecurityException from the manager is printed and control falls through to the
            // "unkown" return below.
            e.printStackTrace();
        }
        return UNKOWN;
    }

    public static String getPhoneNumber() {
        try {
            if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                return UNKOWN;
            }
            TelephonyManager telephonyManager = SystemServiceManager.getTelephonyManager(SystemUtils.getApplication());
            if (telephonyManager == null) {
                return UNKOWN;
            }
            String phoneNumber = telephonyManager.getLine1Number();
            // An empty line number is common when the SIM does not store one. It maps to "unkown"
            // rather than being returned as an empty string.
            if (TextUtils.isEmpty(phoneNumber)) {
                return UNKOWN;
            }
            return phoneNumber;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return UNKOWN;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getPhoneStatus() {
        // This method has no permission check and no catch, so any SecurityException thrown by
        // these getters goes to the caller.
        TelephonyManager tm = SystemServiceManager.getTelephonyManager(SystemUtils.getApplication());
        if (tm == null) {
            return UNKOWN;
        }
        // Each line reads "Name = value" followed by a newline. A null value prints as "null", and
        // the network type, phone type and SIM state print as their int codes.
        String str = "";
        str += "DeviceId(IMEI) = " + tm.getDeviceId() + "\n";
        str += "DeviceSoftwareVersion = " + tm.getDeviceSoftwareVersion() + "\n";
        str += "Line1Number = " + tm.getLine1Number() + "\n";
        str += "NetworkCountryIso = " + tm.getNetworkCountryIso() + "\n";
        str += "NetworkOperator = " + tm.getNetworkOperator() + "\n";
        str += "NetworkOperatorName = " + tm.getNetworkOperatorName() + "\n";
        str += "NetworkType = " + tm.getNetworkType() + "\n";
        str += "PhoneType = " + tm.getPhoneType() + "\n";
        str += "SimCountryIso = " + tm.getSimCountryIso() + "\n";
        str += "SimOperator = " + tm.getSimOperator() + "\n";
        str += "SimOperatorName = " + tm.getSimOperatorName() + "\n";
        str += "SimSerialNumber = " + tm.getSimSerialNumber() + "\n";
        str += "SimState = " + tm.getSimState() + "\n";
        str += "SubscriberId(IMSI) = " + tm.getSubscriberId() + "\n";
        str += "VoiceMailNumber = " + tm.getVoiceMailNumber() + "\n";
        return str;
    }

    /**
     * @return 0/1/2/3 详见 {@link TelephonyManager#PHONE_TYPE_GSM  }
     * {@link TelephonyManager#PHONE_TYPE_CDMA }
     * {@link TelephonyManager#PHONE_TYPE_SIP }
     * 或者 -1 表示 PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE) = false
     */
    public static int getPhoneType() {
        // -1 cannot be confused with the phone-type constants, which are 0 or above, so callers
        // can tell "no permission" apart from "no radio".
        if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            return -1;
        }
        try {
            TelephonyManager telephonyManager = SystemServiceManager.getTelephonyManager(SystemUtils.getApplication());
            return telephonyManager == null ? -1 : telephonyManager.getPhoneType();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getSimIccid() {
        if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            return UNKOWN;
        }
        try {
            TelephonyManager telephonyManager = SystemServiceManager.getTelephonyManager(SystemUtils.getApplication());
            if (telephonyManager == null) {
                return UNKOWN;
            }
            // The ICCID comes from getSimSerialNumber. Null and empty values both become "unkown".
            if (TextUtils.isEmpty(telephonyManager.getSimSerialNumber())) {
                return UNKOWN;
            }
            return telephonyManager.getSimSerialNumber();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return UNKOWN;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void getSimInfo() {
        // Queries the telephony siminfo provider for four columns. The selection "0=0" matches
        // every row, so no selection arguments are needed.
        Uri uri = Uri.parse("content://telephony/siminfo");
        Cursor cursor = SystemUtils.getApplication().getContentResolver().query(uri, new String[]{"_id", "sim_id", "icc_id", "display_name"}, "0=0", new String[]{}, null);

        // ContentResolver.query returns null when the provider cannot be reached, so the method
        // returns before touching a cursor.
        if (null == cursor) {
            return;
        }

        // Each column index is looked up by name on every row before the value is read.
        while (cursor.moveToNext()) {

            String iccId = cursor.getString(cursor.getColumnIndex("icc_id"));

            String name = cursor.getString(cursor.getColumnIndex("display_name"));
            int sim_id = cursor.getInt(cursor.getColumnIndex("sim_id"));


            int _id = cursor.getInt(cursor.getColumnIndex("_id"));
        }
        // The cursor is closed only after the loop finishes normally.
        cursor.close(); // 使用完后一定要关闭cursor
    }

    public static String getSimOperator() {
        TelephonyManager telephonyManager = SystemServiceManager.getTelephonyManager(SystemUtils.getApplication());
        // Unlike the guarded getters, this returns null rather than "unkown" when there is no
        // manager.
        return telephonyManager != null ? telephonyManager.getSimOperator() : null;
    }

    public static String getSimOperatorByMnc() {
        String operator = null;
        TelephonyManager telephonyManager = SystemServiceManager.getTelephonyManager(SystemUtils.getApplication());
        if (telephonyManager != null) {
            operator = telephonyManager.getSimOperator();
        }
        // A null operator becomes "unkown". An empty string is not caught here and falls through
        // the switch to be returned unchanged.
        if (operator == null) {
            return UNKOWN;
        }
        // Only the listed operator codes are turned into carrier names. Any other code is returned
        // as the raw operator string.
        switch (operator) {
            case "46000":
            case "46002":
            case "46007":
                return "中国移动";
            case "46001":
            case "46011":
                return "中国联通";
            case "46003":
                return "中国电信";
            default:
                return operator;
        }
    }

    @SuppressWarnings({"MissingPermission", "HardwareIds"})
    public static String getSimOperatorName() {
        TelephonyManager telephonyManager = SystemServiceManager.getTelephonyManager(SystemUtils.getApplication());
        // Returns null when there is no manager, with no permission check and no catch.
        return telephonyManager != null ? telephonyManager.getSimOperatorName() : null;
    }

    public static String getSubscriberId() {
        TelephonyManager telephonyManager = SystemServiceManager.getTelephonyManager(SystemUtils.getApplication());
        String getSubscriberId = null;
        try {
            // Reflection reaches the getSubscriberId overload that takes a subscription id,
            // passing id 0. Above SDK 21 the parameter is an int, and on SDK 21 exactly it is a
            // long. Below SDK 21 neither branch runs and the method returns null.
            Class Class_TelephonyManager = Class.forName("android.telephony.TelephonyManager");
            if (Build.VERSION.SDK_INT > 21) {
                Method method = Class_TelephonyManager.getMethod("getSubscriberId", int.class);
                getSubscriberId = (String) method.invoke(telephonyManager, 0);
            } else if (Build.VERSION.SDK_INT == 21) {
                Method method = Class_TelephonyManager.getMethod("getSubscriberId", long.class);
                getSubscriberId = (String) method.invoke(telephonyManager, 0L);
            }
        } catch (Exception e0) {
            e0.printStackTrace();
        }
        return getSubscriberId;
    }

    @SuppressWarnings({"MissingPermission"})
    public static boolean isPhone() {
        TelephonyManager telephonyManager = SystemServiceManager.getTelephonyManager(SystemUtils.getApplication());
        // Returns true only when a manager exists and reports a phone type other than
        // PHONE_TYPE_NONE.
        return telephonyManager != null && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    @SuppressWarnings("all")
    public static boolean isSimCardReady() {
        TelephonyManager telephonyManager = SystemServiceManager.getTelephonyManager(SystemUtils.getApplication());
        // Only SIM_STATE_READY counts. Absent, locked or unknown SIM states all give false.
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
