package com.ximalaya.ting.android.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * The app's version, the device's ids and the user agent the app's requests send.
 */
public class SerialInfo {
    private static final String DEFAULT_IMEI = "000000000000000";

    private static String sVersionName;
    private static String sUserAgent;

    public static String getVersionName(Context context) {
        if (sVersionName == null && context != null) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sVersionName = pi.versionName;
            } catch (Exception e) {
                XmLogger2.logException(e);
            }
        }
        return sVersionName == null ? "" : sVersionName;
    }

    /**
     * The app's version code; 0 when it can't be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            XmLogger2.logException(e);
            return 0;
        }
    }

    /**
     * "ting_&lt;version&gt;(&lt;model&gt;,Android&lt;sdk&gt;)".
     */
    public static String getUserAgent(Context context) {
        if (sUserAgent == null) {
            sUserAgent = String.format(Locale.US, "ting_%s(%s,Android%d)", getVersionName(context),
                    Build.MODEL, Build.VERSION.SDK_INT);
        }
        return sUserAgent;
    }

    public static String getAndroidId(Context context) {
        return BaseDeviceUtil.getAndroidId(context);
    }

    public static String getIMEI(Context context) {
        return BaseDeviceUtil.getIMEI(context);
    }

    /**
     * The device id, or the android id when it can't be read, or all zeros when neither can.
     */
    public static String getIMEIAndNotDefual(Context context) {
        String imei = getIMEI(context);
        if (TextUtils.isEmpty(imei) || DEFAULT_IMEI.equals(imei)) {
            imei = getAndroidId(context);
        }
        return TextUtils.isEmpty(imei) ? DEFAULT_IMEI : imei;
    }

    /**
     * Whether the package is signed with one of the certificates whose MD5 (hex) is among the strings
     * given.
     */
    public static boolean checkSignature(Context context, Object[] md5s) {
        if (context == null || md5s == null) {
            return false;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (pi.signatures == null) {
                return false;
            }
            for (Signature signature : pi.signatures) {
                String md5 = md5Hex(signature.toByteArray());
                for (Object expected : md5s) {
                    if (expected instanceof String && md5.equalsIgnoreCase((String) expected)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            XmLogger2.logException(e);
        }
        return false;
    }

    private static String md5Hex(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }

    /** The device's maker and model, as crash reports name it. */
    public static String getPhoneModel() {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
    }
}
