/*
 * Public entry point: initialize stores the settings, builds the single instance, loads the native
 * libraries and schedules preloading on the main thread. Most other static methods forward to the
 * BundleManager, ReactInstanceProvider, ReactRootViewCache, RemoteConfigManager or
 * StatisticsManager singletons. The instance itself keeps only the ReactPackage list and marks
 * that initialize has run.
 */
package com.ximalaya.reactnative;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactPackage;
import com.facebook.soloader.DirectorySoSource;
import com.facebook.soloader.SoLoader;
import com.ximalaya.reactnative.manager.BundleManager;
import com.ximalaya.reactnative.lifecycle.AppLifecycleManager;
import com.ximalaya.reactnative.lifecycle.FontProvider;
import com.ximalaya.reactnative.config.RemoteConfigManager;
import com.ximalaya.reactnative.instance.ReactInstanceProvider;
import com.ximalaya.reactnative.instance.ReactRootViewCache;
import com.ximalaya.reactnative.statistics.StatisticsManager;
import com.ximalaya.reactnative.utils.ErrorReporter;
import com.ximalaya.reactnative.utils.Logger2;

import java.io.File;
import java.util.List;

public class XMReactNativeApi {

    private List<ReactPackage> reactPackages;
    private static XMReactNativeApi instance = null;

    public static synchronized void setDebugMode(boolean debugMode) {
        StatisticsManager.getInstance().setEnabled(debugMode);
    }

    public static List<BundleInfo> getBundleInfos() {
        return BundleManager.getInstance().getRemoteBundleInfos();
    }

    /**
     * Runs after ReactNativeSettings.init, since it reads the application from there; it registers
     * the lifecycle callbacks, then calls updateFromAssets before register.
     */
    private XMReactNativeApi(XMReactNativeConfig config) {
        reactPackages = config.reactPackages;
        ReactNativeSettings.getApplication().registerActivityLifecycleCallbacks(AppLifecycleManager.getInstance());
        BundleManager.getInstance().updateFromAssets();
        BundleManager.getInstance().register();
    }

    /**
     * @return List<BundleInfo> 本地缓存的bundle信息(bundle名和版本)
     */
    public static List<BundleInfo> getCachedBundles() {
        return BundleManager.getInstance().getBundleInfos();
    }

    /**
     * @return 由业务包提供的ReactPackage配置
     */
    public static List<ReactPackage> getReactPackages() {
        // Precondition: initialize has run, since instance is read right after this log.
        if (instance == null){
            Logger2.error("XMReactNativeApi need to be init first");
        }
        return instance.reactPackages;
    }

    /**
     * 刷新bundle配置
     */
    public static void refreshBundles() {
        // Does nothing before initialize; exceptions from register are printed and swallowed.
        if (instance != null) {
            try {
                BundleManager.getInstance().register();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the BundleManager cache, trims the ReactInstanceProvider pool and releases
     * StatisticsManager, without checking instance.
     */
    public static void release() {
        BundleManager.getInstance().clearCache();
        ReactInstanceProvider.getInstance().trimPool();
        StatisticsManager.getInstance().release();
    }

    public static String getVersion() {
        return ReactNativeSettings.getVersion();
    }

    public static synchronized void setUserId(String id) {
        StatisticsManager.getInstance().applySampling(id);
    }

    public static void setCustomHost(String host) {
        ReactInstanceProvider.getInstance().preloadBundle(host);
    }

    public static void sendEvent(String event, Bundle data) {
        ReactRootViewCache.getInstance().preloadView(event, data);
    }

    /**
     * 业务线更新bundle配置完成之后的回调
     * @param callback callback
     */
    public static void registerCallback(SuccessCallback callback) {

        RemoteConfigManager.getInstance().setSuccessListener(callback);
    }


    /**
     * 初始化React Native
     * @param config 配置
     */
    public static void initialize(XMReactNativeConfig config) {
        // Order matters: the settings come first, because the constructor and the later steps read
        // the application and the flags from ReactNativeSettings.
        ReactNativeSettings.init(config);
        instance = new XMReactNativeApi(config);
        com.facebook.react.views.text.h_2.a().a(FontProvider.getInstance());
        SoLoader.init(config.application, false);
        // An existing soPath directory is put ahead of the default so sources; a failure is
        // reported as loadBundleException and startup continues.
        if (config.soPath != null) {
            File libPath = new File(config.soPath);

            if (libPath.exists()) {

                try {
                    SoLoader.prependSoSource(new DirectorySoSource(libPath, 1));
                } catch (Throwable e) {
                    ErrorReporter.report("loadBundleException",e);
                }

            }

        }
        // Each library loads in its own try, so one failure does not stop the others; failures are
        // only printed.
        try {
            SoLoader.loadLibrary("reactnativejni");
        } catch (Throwable e){
            e.printStackTrace();
        }
        try {
            SoLoader.loadLibrary("fb");
        } catch (Throwable e){
            e.printStackTrace();
        }
        try {
            SoLoader.loadLibrary("jscexecutor");
        } catch (Throwable e){
            e.printStackTrace();
        }
        // Posting to the main looper makes the preload run on the main thread, and, when
        // initialize itself runs there, only after it returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new PostInitTask());
    }
}
