package com.ximalaya.ting.android.host.manager.bundleframework.hack;

import android.app.Application;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Reaches the framework's hidden ActivityThread and the LoadedApk of a package through
 * reflection; each throws when this system lacks the member.
 */
public class AndroidHack {

    public static Object getActivityThread() throws Exception {
        Class<?> activityThread = Class.forName("android.app.ActivityThread");
        Method current = activityThread.getDeclaredMethod("currentActivityThread");
        current.setAccessible(true);
        return current.invoke(null);
    }

    /**
     * The LoadedApk that activityThread keeps for packageName (its mPackages map), else the
     * application's own (Application.mLoadedApk).
     */
    public static Object getLoadedApk(Application application, Object activityThread, String packageName) throws Exception {
        if (activityThread != null) {
            Field packages = activityThread.getClass().getDeclaredField("mPackages");
            packages.setAccessible(true);
            Object ref = ((Map<?, ?>) packages.get(activityThread)).get(packageName);
            if (ref instanceof WeakReference && ((WeakReference<?>) ref).get() != null) {
                return ((WeakReference<?>) ref).get();
            }
        }
        Field loadedApk = Application.class.getDeclaredField("mLoadedApk");
        loadedApk.setAccessible(true);
        return loadedApk.get(application);
    }
}
