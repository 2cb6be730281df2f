/*
 * Process-wide static store of the options from XMReactNativeConfig, filled once by init and read
 * through static getters elsewhere. Besides copying options, init derives the environment-specific
 * private directory, combines the debug and dev flags, and finally runs BundleVersionCleaner,
 * which needs the application to be set already. Until init runs, every field is null, false or 0,
 * so getters that touch application or env must not be called earlier.
 */
package com.ximalaya.reactnative;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.reactnative.utils.AppUtils;

import java.io.File;

public class ReactNativeSettings {

    private static Application application;
    private static File baseDir;
    private static boolean debug;
    private static boolean bundleEnabled;
    private static String channel;
    private static Env env;
    private static String appId;
    private static MetricsProvider metricsProvider;
    private static String appKey;
    private static String soPath;
    private static String bundleChannel;
    private static boolean legacyFlag;
    private static HostSwitch hostSwitch;
    private static boolean dev;
    private static int minVersion;

    public static boolean isBundleEnabled() {
        return bundleEnabled;
    }

    public static int getMinVersion() {
        return minVersion;
    }

    public static Application getApplication() {
        return application;
    }

    public static File getBundleRoot() {
        return baseDir;
    }

    /**
     * Lists the xmrn and xmrn_debug private directories whatever the env is; application.getDir
     * creates a directory if it is missing.
     */
    public static File[] getBundleDirs() {
        File[] dirs = new File[2];
        dirs[0] = application.getDir("xmrn", Context.MODE_PRIVATE);
        dirs[1] = application.getDir("xmrn_debug", Context.MODE_PRIVATE);
        return dirs;
    }

    public static File getBaseDir() {
        return baseDir;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getAppKey(){
        return appKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isDev(){
        return dev;
    }

    public static Env getEnv() {
        return env;
    }

    /**
     * Chooses among six check URL templates by env and by whether a HostSwitch is set and reports
     * gray enabled; for example, UAT with gray true gives the mcd.uat host. The {$bundleType} and
     * {$ts} placeholders are returned unfilled, for the caller to replace.
     */
    public static String getCheckUrl() {
        String urlFmt;
        boolean gray = hostSwitch != null && hostSwitch.isGrayEnabled();
        switch (env) {
            case TEST:
                urlFmt = gray ?"https://mcd.test.bundlehost.example/dog-portal/check/{$bundleType}/{$ts}"
                        : "https://mobile.test.bundlehost.example/dog-portal/check/{$bundleType}/{$ts}";
                break;
            case UAT:
                urlFmt = gray ? "https://mcd.uat.bundlehost.example/dog-portal/check/{$bundleType}/{$ts}"
                        : "https://mobile.uat.bundlehost.example/dog-portal/check/{$bundleType}/{$ts}";
                break;
            case ONLINE:
            default:
                urlFmt = gray ? "https://mcd.bundlehost.example/dog-portal/check/{$bundleType}/{$ts}"
                        : "https://mobile.bundlehost.example/dog-portal/check/{$bundleType}/{$ts}";
        }
        return urlFmt;
    }

    public static String getVersion() {
        return "3.0.5.0-SNAPSHOT";
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * When no non-empty bundleChannel was configured, this falls back lazily to the channel from
     * AppUtils and caches it in the same field.
     */
    public static String getDeviceChannel() {
        if (TextUtils.isEmpty(bundleChannel)) {
            bundleChannel = AppUtils.getChannel(application);
        }
        return bundleChannel;
    }

    public static double getCpuUsage() {
        return metricsProvider == null ? 0 : metricsProvider.getCpuUsage();
    }

    public static double getMemoryUsage() {
        return metricsProvider == null ? 0 : metricsProvider.getMemoryUsage();
    }

    public static String getBundlesDirName() {
        // TEST maps to bundles_debug, UAT to bundles_uat, and ONLINE or null to bundles.
        return env == Env.TEST ? "bundles_debug" : (env == Env.UAT ? "bundles_uat" : "bundles");
    }

    @Deprecated
    public static boolean isLegacy() {
        return legacyFlag;
    }

    public static void init(XMReactNativeConfig config) {
        application = config.application;
        Env env = config.env;
        // The directory prefix follows env in the same way: TEST gives xmrn_debug, UAT gives
        // xmrn_uat, anything else gives xmrn. The local env shadows the field, which is set
        // further down through the class name.
        String prefix = env == Env.TEST ? "xmrn_debug" : (env == Env.UAT ? "xmrn_uat" : "xmrn");
        baseDir = application.getDir(prefix, Context.MODE_PRIVATE);
        debug = config.debug;
        channel = config.channel;
        ReactNativeSettings.env = config.env;
        appId = config.appId;
        metricsProvider = config.metricsProvider;
        appKey = config.appKey;
        bundleEnabled = config.bundleEnabled;
        bundleChannel = config.bundleChannel;
        soPath = config.soPath;
        legacyFlag = config.legacyFlag;
        hostSwitch = config.hostSwitch;
        // dev is true only when debug is also on.
        dev = config.debug && config.dev;
        minVersion = config.minVersion;
        // This runs last because it reads application through getBundleDirs.
        BundleVersionCleaner.clearStaleBundles(application);
    }

    public static String getSoPath() {
        return soPath;
    }
}
