/*
 * Tracks app version changes across launches by comparing the installed versionCode with values
 * stored through SharedPreferencesUtil. isFirstInstall and isNewVersion are static flags set only
 * by updateVersionRecord, so they read false until it has run. updateVersionRecord also stamps the
 * first-open times and keeps the last/current version pair that hasVersionChanged reads. The
 * static initializer prepares the join point used to route a caught exception's stack trace to
 * LogAspect. compareVersion compares dot-separated version strings.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 版本管理，注意，本类含有sharedpreferences的读写操作，可能会存在卡UI情况。尽量在异步线程中访问该类。
 */
public class VersionUtil {

    private static final String KEY_VERSION_RECORD = "SPKEY_VERSION_RECORD";
    private static final String KEY_FIRST_OPEN_NEW_VERSION = "SPKEY_FIRST_OPEN_NEW_VERSION";
    private static final String KEY_FIRST_OPEN_NEW_INSTALL = "SPKEY_FIRST_OPEN_NEW_INSTALL";
    private static final String KEY_LAST_VERSION_RECORD = "SPKEY_LAST_VERSION_RECORD";
    private static final String KEY_CURRENT_VERSION_RECORD = "SPKEY_CURRENT_VERSION_RECORD";
    private static final String KEY_NEW_USER_RECORD = "SPKEY_NEW_USER_RECORD";
    private static Context appContext = BaseApplication.getMyApplicationContext();
    private static boolean isNewVersion = false;
    private static boolean isFirstInstall = false;

    /**
     * user first install this app the time.
     */
    public static long getFirstInstallTime() {
        return SharedPreferencesUtil.getInstance(appContext).getLong(KEY_FIRST_OPEN_NEW_INSTALL);
    }

    /**
     * user first run this verison app the time
     */
    public static long getFirstNewVersionTime() {
        return SharedPreferencesUtil.getInstance(appContext).getLong(KEY_FIRST_OPEN_NEW_VERSION);
    }

    /**
     * has changed the verison from the last verison
     */
    public static boolean hasVersionChanged() {
        int lastVer = SharedPreferencesUtil.getInstance(appContext).getInt(KEY_LAST_VERSION_RECORD, 0);
        int currentVer = SharedPreferencesUtil.getInstance(appContext).getInt(KEY_CURRENT_VERSION_RECORD, 0);
        // Zero means never recorded, so both values must be nonzero and differ. For example, last
        // 0 with current 120 gives false, and last 110 with current 120 gives true.
        return currentVer != 0 && lastVer != 0 && currentVer != lastVer;
    }

    public static void updateVersionRecord() {
        // Both flags are reset first, so a failed package lookup leaves them false.
        isNewVersion = false;
        isFirstInstall = false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (Exception e) {
            // The stack trace print runs inside try, so LogAspect's afterPrintStackTrace is called
            // in finally even if printing throws.
            JoinPoint joinPoint = Factory.makeJP(printStackTracePoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }

        if (packageInfo != null) {
            int lastVersionCode = SharedPreferencesUtil.getInstance(appContext).getInt(KEY_VERSION_RECORD, 0);
            int currentVersionCode = packageInfo.versionCode;
            // With stored 0 the run counts as a first install and not a new version. With stored
            // 110 and installed 120 it counts as a new version. With stored 120 and installed 120
            // both flags are false.
            if (lastVersionCode == 0) {
                isFirstInstall = true;
            } else {
                isFirstInstall = false;
            }

            if (lastVersionCode != currentVersionCode && lastVersionCode != 0) {
                isNewVersion = true;
            } else {
                isNewVersion = false;
            }

            // The installed code is saved on every run, so the next launch compares against it.
            SharedPreferencesUtil.getInstance(appContext).saveInt(KEY_VERSION_RECORD, currentVersionCode);
            // The new-version open time is stamped for a first install as well as for an upgrade,
            // while the install time below is written only on a first install.
            if (isNewVersion || isFirstInstall) {
                SharedPreferencesUtil.getInstance(appContext).saveLong(KEY_FIRST_OPEN_NEW_VERSION, System.currentTimeMillis());
            }

            if (isFirstInstall && !isNewVersion) {
                SharedPreferencesUtil.getInstance(appContext).saveLong(KEY_FIRST_OPEN_NEW_INSTALL, System.currentTimeMillis());

            }

            // On an upgrade, the pair becomes previous stored code and installed code, for example
            // 110 and 120.
            if (isNewVersion) {
                SharedPreferencesUtil.getInstance(appContext).saveInt(KEY_LAST_VERSION_RECORD, lastVersionCode);
                SharedPreferencesUtil.getInstance(appContext).saveInt(KEY_CURRENT_VERSION_RECORD, currentVersionCode);
            }

            // This second pass brings the pair up to date by itself. If no current value is
            // stored, current becomes the installed code and last becomes 0. If the stored current
            // value differs from the installed code, the old value shifts to last. After the
            // upgrade branch above, the stored current value already matches, so this pass changes
            // nothing. For example, after resetVersionRecord with the pair 110/120 and 130
            // installed, the run counts as a first install, but this pass still moves the pair to
            // 120/130.
            final int sharedPreCurrentVersion = SharedPreferencesUtil.getInstance(appContext).getInt(KEY_CURRENT_VERSION_RECORD, 0);
            final int currentNewVersionCode = packageInfo.versionCode;
            if (sharedPreCurrentVersion == 0) {
                SharedPreferencesUtil.getInstance(appContext).saveInt(KEY_CURRENT_VERSION_RECORD, currentNewVersionCode);
                SharedPreferencesUtil.getInstance(appContext).saveInt(KEY_LAST_VERSION_RECORD, 0);

            }
            if (sharedPreCurrentVersion != 0 && currentNewVersionCode != sharedPreCurrentVersion) {
                SharedPreferencesUtil.getInstance(appContext).saveInt(KEY_CURRENT_VERSION_RECORD, currentNewVersionCode);
                SharedPreferencesUtil.getInstance(appContext).saveInt(KEY_LAST_VERSION_RECORD, sharedPreCurrentVersion);
            }

        }

    }

    public static boolean isFirstInstall() {
        return isFirstInstall;
    }

    public static boolean isNewUser() {
        // Only a stored value of 1 counts; a missing key reads as 0, which gives false.
        int newUserStatus = SharedPreferencesUtil.getInstance(appContext).getInt(KEY_NEW_USER_RECORD, 0);
        return newUserStatus == 1;
    }


    public static boolean isNewVersion() {
        return isNewVersion;
    }

    public static void resetVersionRecord() {
        // Only the main record is zeroed, so the next updateVersionRecord treats the run as a
        // first install while the last/current pair is kept.
        SharedPreferencesUtil.getInstance(appContext).saveInt(KEY_VERSION_RECORD, 0);
    }

    private static JoinPoint.StaticPart printStackTracePoint;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join point describing the printStackTrace call in updateVersionRecord.
     */
    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("VersionUtil.java", VersionUtil.class);
        printStackTracePoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace",
                "java.lang.Exception",
                "", "", "",
                "void"), 38);
    }

    /**
     * Returns 1, -1 or 0 by comparing numeric parts left to right. For "1.10" against "1.9", 10 is
     * greater than 9, so the result is 1. For "2.0" against "2", the missing part reads as 0, so
     * the result is 0. Null or empty input becomes "", which splits to one part that fails to
     * parse and reads as 0, so "" equals "0".
     */
    public static int compareVersion(String version1, String version2) {
        if (TextUtils.isEmpty(version1)) {
            version1 = "";
        }
        if (TextUtils.isEmpty(version2)) {
            version2 = "";
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        // The loop runs to the longer length. Indexing past the shorter array throws inside the
        // try, and the catch leaves that part at 0.
        int maxLen = (version1Array.length > version2Array.length ? version1Array.length : version2Array.length);

        for (int index = 0; index < maxLen; index++) {
            // 缺失或非数字的部分按 0 处理
            int part1 = 0;
            try {
                part1 = Integer.parseInt(version1Array[index]);
            } catch (Exception e) {
            }
            int part2 = 0;
            try {
                part2 = Integer.parseInt(version2Array[index]);
            } catch (Exception e) {
            }
            if (part1 > part2) {
                return 1;
            }
            if (part1 < part2) {
                return -1;
            }
        }
        return 0;
    }
}
