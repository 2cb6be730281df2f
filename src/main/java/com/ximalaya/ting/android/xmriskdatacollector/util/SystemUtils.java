/*
 * Static helpers that collect device and app data for risk reporting. They cover system property
 * names, process name, boot time, app label, version and path through PackageManager, installed
 * apps, last known location, country and language. Each helper reaches Android through
 * getApplication(). Installed apps come from a cache-or-fetch path: getInstalledApps reuses the
 * JSON saved through RiskDataUtils, or else asks the config's riskDataCallback for it, saves it,
 * and parses it with parseAppsInfo. That parse fills "apps" and "appnum" in the caller's map and
 * reports whether either of two listed package names is present.
 */
package com.ximalaya.ting.android.xmriskdatacollector.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmriskdatacollector.RiskDataConfig;
import com.ximalaya.ting.android.xmutil.ProcessUtil;
import com.ximalaya.ting.android.xmutil.SystemPropertyUtil;
import com.ximalaya.ting.android.xmutil.SystemServiceManager;
import com.ximalaya.ting.android.xmutil.app.AppHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统通用数据
 */
public class SystemUtils {
    private static final String TAG = SystemUtils.class.getSimpleName();

    /**
     * Names of system properties, read through getSystemProperty.
     */
    public static final String HTTP_PROXY = "http.proxy";
    public static final String HTTP_AGENT = "http.agent";
    public static final String SYS_LAN = "persist.sys.language";
    public static final String SYS_COUNTRY = "persist.sys.country";
    public static final String GSM_TYPE = "gsm.network.type";
    public static final String SIM_STATE = "gsm.sim.state";
    public static final String DEBUGGABLE = "ro.debuggable";
    public static final String SERIALNO = "ro.serialno";
    public static final String BOOT_SERIALNO = "ro.boot.serialno";
    public static final String BOOT_HARDWARE = "ro.boot.hardware";
    public static final String NET_DNS = "net.dns1";
    public static final String NET_ETH0 = "net.eth0.gw";
    public static final String NET_HOST = "net.hostname";
    public static final String NET_IP = "net.gprs.local-ip";
    public static final String USB_STATE = "sys.usb.state";
    public static final String BUILD_TAGS = "ro.build.tags";
    public static final String PRODUCT_DEVICE = "ro.product.device";
    public static final String DATE_UTC = "ro.build.date.utc";

    /**
     * Holds the same 18 property names as the constants above, as one array that can be iterated.
     */
    public static final String[] RO_DATA_NAMES = {
            "ro.debuggable",
            "ro.serialno",
            "ro.boot.serialno",
            "ro.boot.hardware",
            "ro.product.device",
            "ro.build.tags",
            "ro.build.date.utc",
            "gsm.network.type",
            "gsm.sim.state",
            "persist.sys.country",
            "persist.sys.language",
            "sys.usb.state",
            "net.dns1",
            "net.hostname",
            "net.eth0.gw",
            "net.gprs.local-ip",
            "http.proxy",
            "http.agent"
    };


    public static String getProcessName() {
        return ProcessUtil.getProcessName(getApplication());
    }

    /**
     * Boot moment = now minus time since boot, dropped to a multiple of 10 ms by integer division
     * plus an appended "0". For example, a difference of 1234567 gives 123456 + "0" = "1234560".
     */
    public static String getBootTime() {
        return ((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 10 + "0");
    }

    public static Application getApplication() {
        return AppHelper.getApplication();
    }

    public static String getSystemProperty(String name, String def) {
        return SystemPropertyUtil.getProperty(name, def);
    }

    /**
     * Reads from Settings.System through the content resolver, not from system properties as
     * getSystemProperty does.
     */
    public static String getSystemPropertyByKey(String key) {
        return Settings.System.getString(getApplication().getContentResolver(), key);
    }

    /**
     * Returns null for an empty name and "" when the lookup throws, for example for a package that
     * is not installed.
     */
    public static String getAppName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageManager packageManager = getApplication().getPackageManager();
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 128)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAppName() {
        return getAppName(getApplication().getPackageName());
    }

    public static String getAppVersionName() {
        return getAppVersionName(getApplication().getPackageName());
    }

    /**
     * Returns null both for an empty name and for a package that is not installed.
     */
    public static String getAppVersionName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageInfo pInfo = getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return pInfo != null ? pInfo.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getAppVersionCode() {
        return getAppVersionCode(getApplication().getPackageName());
    }

    /**
     * -1 marks an empty name or a package that is not installed.
     */
    public static int getAppVersionCode(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }
        try {
            PackageInfo pInfo = getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return pInfo != null ? pInfo.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Gives the installed APK location (applicationInfo.sourceDir), or null when the name is empty
     * or not found.
     */
    public static String getAppPath(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageInfo pInfo = getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return pInfo != null ? pInfo.applicationInfo.sourceDir : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isSystemApp(PackageInfo pInfo) {
        boolean isSystem = false;
        if (pInfo != null) {
            boolean isSysApp = (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
            boolean isSysUpd = (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1;
            if (isSysApp || isSysUpd) {
                isSystem = true;
            }
        }
        return isSystem;
    }

    /**
     * Parses the cached JSON when apps were already fetched and the cache is non-empty. Otherwise
     * it asks the callback: a non-empty answer records the fetch time, is saved and is parsed, and
     * an empty one clears the cache. With no config or callback it does nothing and returns false.
     */
    public static boolean getInstalledApps(Map<String, String> paramMap, RiskDataConfig config) {
        boolean isXposed = false;
        String localJsonValue = RiskDataUtils.getAppsParameter();
        if (!RiskDataUtils.hasFetchedApps() || TextUtils.isEmpty(localJsonValue)) {
            if (config != null && config.riskDataCallback != null) {
                String infoFromNative = config.riskDataCallback.getInfoNative();
                if (!TextUtils.isEmpty(infoFromNative)) {
                    RiskDataUtils.setHasFetchAppsTime();
                    RiskDataUtils.saveAppsParameter(infoFromNative);
                    isXposed = parseAppsInfo(paramMap, infoFromNative);
                } else {
                    RiskDataUtils.removeAppsParameter();
                }
            }
        } else {
            isXposed = parseAppsInfo(paramMap, localJsonValue);
        }
        return isXposed;
    }

    /**
     * Expects {"events":[{"props":{...}}]}. Each event adds its name and version, each followed by
     * "," when non-empty, then its package name, then "|". For example name "A", version "1.0",
     * package "p" gives "A,1.0,p|", and an event with only a package gives "p|".
     */
    private static boolean parseAppsInfo(Map<String, String> paramMap, String appsJson) {
        try {
            Map<String, Integer> suspiciousApps = new HashMap(2);
            boolean isXposed = false;
            suspiciousApps.put("de.robv.android.xposed.installer", Integer.valueOf(1));
            suspiciousApps.put("com.saurik.substrate", Integer.valueOf(1));
            StringBuilder builder = new StringBuilder("");
            // A missing or empty "events" array returns false and leaves paramMap untouched.
            JSONArray jsonArray = new JSONObject(appsJson).optJSONArray("events");
            if (jsonArray != null) {
                int len = jsonArray.length();
                if (len != 0) {
                    int i = 0;
                    while (i < len) {
                        // A non-object element makes props null. The resulting exception is caught
                        // below, so the method returns false without writing to paramMap, because
                        // the puts happen only after the loop.
                        JSONObject props = jsonArray.optJSONObject(i).optJSONObject("props");
                        String appName = props.optString("outter_app_name");
                        if (!TextUtils.isEmpty(appName)) {
                            builder.append(appName);
                            builder.append(",");
                        }
                        String appVersion = props.optString("outter_app_version");
                        if (!TextUtils.isEmpty(appVersion)) {
                            builder.append(appVersion);
                            builder.append(",");
                        }
                        String packageName = props.optString("outter_package_name");
                        if (!TextUtils.isEmpty(packageName)) {
                            builder.append(packageName);
                            if (!isXposed && suspiciousApps.containsKey(packageName)) {
                                isXposed = true;
                            }
                        }
                        builder.append("|");
                        i++;
                    }
                    paramMap.put("apps", builder.toString());
                    // appnum counts every event, including events whose fields were all empty.
                    paramMap.put("appnum", "" + len);
                    return isXposed;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns "" without the coarse-location permission, without a LocationManager, when no
     * enabled provider has a last known fix, or on any exception.
     */
    public static String getGpsInfo() {
        if (!PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION")) {
            return "";
        }
        try {
            LocationManager locationManager = SystemServiceManager.getLocationManager(getApplication());
            if (locationManager == null) {
                return "";
            }
            Location locatione = null;
            // Takes the first enabled provider that has a cached fix; it does not compare fixes
            // for freshness or accuracy.
            for (String provider : locationManager.getProviders(true)) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null) {
                    locatione = l;
                    break;
                }
            }
            if (locatione != null) {
                // A fixed locale keeps the number format independent of the device locale.
                // Latitude and longitude get 5 decimals, accuracy and speed get 6 significant
                // digits (%g), and the time is in milliseconds. For example, 31.2304 gives
                // "31.23040" and accuracy 12.0 gives "12.0000".
                return String.format(Locale.CHINA, "%.5f,%.5f,%g,%g,%d",
                        new Object[]{Double.valueOf(locatione.getLatitude()), Double.valueOf(locatione.getLongitude()), Float.valueOf(locatione.getAccuracy()), Float.valueOf(locatione.getSpeed()), Long.valueOf(locatione.getTime())});
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return "";
    }

    /**
     * Country comes from the app's resource configuration, while getLanguage reads the JVM default
     * locale, so the two can come from different locale settings.
     */
    public static String getCountry() {
        return getApplication().getResources().getConfiguration().locale.getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
