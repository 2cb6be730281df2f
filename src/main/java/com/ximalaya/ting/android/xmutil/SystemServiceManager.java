/*
 * Wraps Android system services behind static helpers that return null, false, an empty array or a
 * zero id instead of failing when a context, service or reflective call is unavailable. Nearly
 * every helper goes through getCachedService, so most service objects are fetched once and then
 * shared by all callers through a static map of weak references. The remaining helpers read device
 * state (network, screen, location, recent tasks) or act on it (keyboard, audio focus, vibration,
 * clipboard, phone-state listeners). Several call non-public platform methods by reflection, and
 * those paths swallow their exceptions.
 */
package com.ximalaya.ting.android.xmutil;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ActivityManager.AppTask;
import android.app.ActivityManager.RecentTaskInfo;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.hardware.display.DisplayManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.RequiresPermission;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SystemServiceManager {
    /**
     * Maps a service name to a weak reference to the service object, and is shared by every caller
     * in the process. Because the references are weak, a service can be collected once no caller
     * holds it, and the next lookup then fetches it again. The concurrent map lets threads read
     * and write without locking, but two threads that miss at the same time may both fetch, and
     * the last put wins.
     */
    private static Map<String, WeakReference<Object>> serviceCache = new ConcurrentHashMap();

    /**
     * Returns the named system service. Every service except the window and layout inflater
     * services is kept in a weakly referenced cache.
     */
    public static <T> T getCachedService(Context context, String name) {
        // A null context or an empty name returns null straight away, without touching the cache.
        if (context != null && !TextUtils.isEmpty(name)) {
            T t;
            // The window and layout inflater services are never cached and are fetched from the
            // given context on every call, because they belong to the context they were obtained
            // from. Every other service is shared across all callers, whichever context first
            // fetched it.
            if (TextUtils.equals("window", name) || TextUtils.equals("layout_inflater", name)) {
                t = (T) context.getSystemService(name);
            } else {
                WeakReference<Object> wr = (WeakReference) serviceCache.get(name);
                // A stale entry, whose referent has already been collected, counts as a miss and
                // is overwritten by the fresh fetch below.
                if (wr != null && wr.get() != null) {
                    t = (T) wr.get();
                } else {
                    t = (T) context.getSystemService(name);
                    // A null result is not stored, so a service that is missing now is looked up
                    // again on the next call rather than being cached as absent.
                    if (t != null) {
                        serviceCache.put(name, new WeakReference((Object) t));
                    }
                }
            }
            return t;
        }
        return null;
    }

    public static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) getCachedService(context, "alarm");
    }

    public static AppOpsManager getAppOpsManager(Context context) {
        return (AppOpsManager) getCachedService(context, "appops");
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) getCachedService(context, "audio");
    }

    public static BatteryManager getBatteryManager(Context context) {
        return (BatteryManager) getCachedService(context, "batterymanager");
    }

    public static BluetoothManager getBluetoothManager(Context context) {
        return (BluetoothManager) getCachedService(context, "bluetooth");
    }

    public static CameraManager getCameraManager(Context context) {
        return (CameraManager) getCachedService(context, "camera");
    }

    public static ClipboardManager getClipboardManager(Context context) {
        return (ClipboardManager) getCachedService(context, "clipboard");
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) getCachedService(context, "connectivity");
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isNetworkConnected(Context context) {
        // Reports true for a network that is still connecting as well as one that is fully
        // connected. A missing manager, no active network, or any exception from the query all
        // give false.
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        if (connectivityManager == null) {
            return false;
        }
        try {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null || !info.isConnectedOrConnecting()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isScreenOn(Context context) {
        // Any exception from the screen query is caught and reported as false, the same as a
        // missing power manager.
        PowerManager pm = getPowerManager(context);
        if (pm == null) {
            return false;
        }
        try {
            return pm.isScreenOn();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        if (connectivityManager == null) {
            return false;
        }
        // Returns true only when the active network's type code equals 1. This check is not
        // wrapped in try/catch, so exceptions from the manager reach the caller. It queries the
        // active network twice.
        if (connectivityManager.getActiveNetworkInfo() == null || connectivityManager.getActiveNetworkInfo().getType() != 1) {
            return false;
        }
        return true;
    }

    public static int getDefaultDataSubscriptionId(Context context) {
        // Stays 0 when no branch applies, so API levels 21 and below, and any reflection failure,
        // yield 0.
        int subId = 0;
        // Strictly greater than 24, so API 25 and up uses the public static call. API 22 to 24
        // falls through to the reflective branch.
        if (Build.VERSION.SDK_INT > 24) {
            subId = SubscriptionManager.getDefaultDataSubscriptionId();
        } else if (Build.VERSION.SDK_INT > 21) {
            // Older releases only expose the hidden getDefaultDataSubId()
            try {
                // getDeclaredMethod looks only at SubscriptionManager itself. If the subscription
                // service is null, invoking the instance method throws, and the catch leaves subId
                // at 0.
                subId = ((Integer) SubscriptionManager.class.getDeclaredMethod("getDefaultDataSubId", new Class[0]).invoke((SubscriptionManager) getCachedService(context, "telephony_subscription_service"), new Object[0])).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return subId;
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        // Short-circuits to false when there is no WifiManager, so isWifiEnabled is never called
        // on null.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static DisplayManager getDisplayManager(Context context) {
        return (DisplayManager) getCachedService(context, "display");
    }

    public static int[] getRealScreenSize(Context context) {
        // Width goes in index 0 and height in index 1. Every early return leaves both at 0, for
        // example {0, 0} when the context is null.
        int[] screenSize = new int[2];
        if (context == null) {
            return screenSize;
        }
        // The window service is never cached, so it is fetched from the application context each
        // call rather than from whatever context the caller passed.
        WindowManager wm = getWindowManager(context.getApplicationContext());
        if (wm == null) {
            return screenSize;
        }
        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return screenSize;
        }
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics is reached by reflection. If the lookup or the call throws, the
            // exception is printed and both entries stay 0.
            Class.forName("android.view.Display").getMethod("getRealMetrics", new Class[]{DisplayMetrics.class}).invoke(display, new Object[]{metrics});
            screenSize[0] = metrics.widthPixels;
            screenSize[1] = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenSize;
    }

    public static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) getCachedService(context, "input_method");
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) getCachedService(context, "layout_inflater");
    }

    public static LocationManager getLocationManager(Context context) {
        return (LocationManager) getCachedService(context, "location");
    }

    public static boolean isDataEnabled(Context context) {
        try {
            TelephonyManager tm = getTelephonyManager(context);
            if (tm == null) {
                return false;
            }
            // getDeclaredMethod searches only the runtime class of the manager. If that class does
            // not declare getDataEnabled, the lookup throws NoSuchMethodException, which the catch
            // turns into false.
            Method method = tm.getClass().getDeclaredMethod("getDataEnabled", new Class[0]);
            method.setAccessible(true);
            if (method != null) {
                return ((Boolean) method.invoke(tm, new Object[0])).booleanValue();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int[] getScreenSize(Context context) {
        // Follows the same steps as getRealScreenSize, but calls getMetrics directly instead of
        // getRealMetrics by reflection. It has no try/catch, so exceptions from the display
        // propagate to the caller.
        int[] screenSize = new int[2];
        if (context == null) {
            return screenSize;
        }
        WindowManager wm = getWindowManager(context.getApplicationContext());
        if (wm == null) {
            return screenSize;
        }
        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return screenSize;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenSize[0] = metrics.widthPixels;
        screenSize[1] = metrics.heightPixels;
        return screenSize;
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) getCachedService(context, "notification");
    }

    public static PowerManager getPowerManager(Context context) {
        return (PowerManager) getCachedService(context, "power");
    }

    public static SensorManager getSensorManager(Context context) {
        return (SensorManager) getCachedService(context, "sensor");
    }

    public static String[] getStorageVolumePaths(Context context) {
        // Returns null when the storage service is missing or when the reflective getVolumePaths
        // lookup or call fails. Otherwise it returns whatever array the platform method gives
        // back.
        StorageManager sm = (StorageManager) getCachedService(context, "storage");
        if (sm == null) {
            return null;
        }
        String[] paths = null;
        try {
            // getMethod, unlike getDeclaredMethod, also finds public methods inherited from
            // superclasses.
            Method method = sm.getClass().getMethod("getVolumePaths", new Class[0]);
            method.setAccessible(true);
            return (String[]) method.invoke(sm, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return paths;
        }
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) getCachedService(context, "phone");
    }

    public static WifiManager getWifiManager(Context context) {
        return (WifiManager) getCachedService(context, "wifi");
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) getCachedService(context, "window");
    }

    public static boolean showSoftInput(View view) {
        // Delegates with a fixed flags value of 1. Use showSoftInputWithFlags to pass other flags.
        return showSoftInputWithFlags(view, 1);
    }

    public static boolean showSoftInputWithFlags(View view, int flags) {
        if (view == null) {
            return false;
        }
        // The input method manager is resolved from the view's own context. The result is whatever
        // showSoftInput reports.
        InputMethodManager manager = getInputMethodManager(view.getContext());
        if (manager == null) {
            return false;
        }
        return manager.showSoftInput(view, flags);
    }

    public static boolean showOrHideSoftInput(View view, boolean show) {
        if (view == null) {
            return false;
        }
        InputMethodManager manager = getInputMethodManager(view.getContext());
        if (manager == null) {
            return false;
        }
        // Showing always uses flags 0. Hiding happens only while the input method manager reports
        // itself active, and then uses flags 2 with the view's window token. The method returns
        // true in both cases once a manager exists, whether or not anything actually changed.
        if (show) {
            manager.showSoftInput(view, 0);
        } else if (manager.isActive()) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
        return true;
    }

    public static boolean toggleSoftInput(Context context) {
        // Delegates with show flags 0 and hide flags 2.
        return toggleSoftInputFlags(context, 0, 2);
    }

    public static boolean toggleSoftInputFlags(Context context, int showFlags, int hideFlags) {
        InputMethodManager manager = getInputMethodManager(context);
        if (manager == null) {
            return false;
        }
        manager.toggleSoftInput(showFlags, hideFlags);
        return true;
    }

    public static boolean hideSoftInput(Context context, IBinder windowToken, int flags) {
        // A null window token gives false before any service lookup, since there is no window to
        // hide the keyboard from.
        if (windowToken == null) {
            return false;
        }
        InputMethodManager manager = getInputMethodManager(context);
        if (manager == null) {
            return false;
        }
        manager.hideSoftInputFromWindow(windowToken, flags);
        return true;
    }

    public static boolean requestAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager manager = getAudioManager(context);
        if (manager == null) {
            return false;
        }
        // Requests focus with the fixed arguments 3 and 2. Only a result equal to 1 counts as
        // success, and any other value gives false.
        if (1 != manager.requestAudioFocus(listener, 3, 2)) {
            return false;
        }
        return true;
    }

    @RequiresPermission(Manifest.permission.VIBRATE)
    public static boolean vibrate(Context context, long milliseconds) {
        // Durations of zero or less are rejected before the vibrator is looked up, so vibrate is
        // never called with them.
        if (milliseconds <= 0) {
            return false;
        }
        Vibrator v = (Vibrator) getCachedService(context, "vibrator");
        if (v == null) {
            return false;
        }
        v.vibrate(milliseconds);
        return true;
    }

    public static boolean copyText(Context context, String text) {
        return setClipboardText(context, null, text);
    }

    public static boolean setClipboardText(Context context, String label, String text) {
        // A null text gives false, but a null label is passed through as-is.
        if (text == null) {
            return false;
        }
        ClipboardManager clipboardManager = getClipboardManager(context);
        if (clipboardManager == null) {
            return false;
        }
        // Once a clipboard manager is found, the method returns true even if setPrimaryClip threw,
        // because the Throwable is only printed.
        try {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    public static TelephonyManager listenPhoneState(Context context, PhoneStateListener listener) {
        // Registers on the service named "phone" with a fixed event mask of 32.
        return listenPhoneStateWithFlags(context, "phone", listener, 32);
    }

    public static TelephonyManager listenPhoneStateForService(Context context, String name, PhoneStateListener listener) {
        return listenPhoneStateWithFlags(context, name, listener, 32);
    }

    public static TelephonyManager listenPhoneStateWithFlags(Context context, String name, PhoneStateListener listener, int events) {
        if (listener == null) {
            return null;
        }
        // The manager comes from the shared cache, so the listener is registered on the same
        // instance other callers receive. The return value is that instance, or null when the
        // listener or the manager is null.
        TelephonyManager manager = (TelephonyManager) getCachedService(context, name);
        if (manager == null) {
            return null;
        }
        manager.listen(listener, events);
        return manager;
    }

    public static void setAccessibilityEnabled(Context context, boolean enable) {
        // Acts only on exactly API 17, and does nothing on any other level. A null accessibility
        // manager or a missing setState method throws inside the try, and that exception is only
        // logged.
        if (Build.VERSION.SDK_INT == 17) {
            try {
                AccessibilityManager aManager = (AccessibilityManager) getCachedService(context, "accessibility");
                Method setState = aManager.getClass().getDeclaredMethod("setState", new Class[]{Integer.TYPE});
                XmLogger2.log((Object) ("WebUtil_switchAccessibility " + (enable ? "开" : "关")));
                setState.setAccessible(true);
                // Passes 1 to enable and 0 to disable through the non-public int setter.
                setState.invoke(aManager, new Object[]{Integer.valueOf(enable ? 1 : 0)});
            } catch (Exception e) {
                XmLogger2.log((Object) ("WebUtil_Exception" + e.getMessage()));
            }
        }
    }

    public static boolean isPackageInRecentTasks(Context context, String packageName) {
        // An empty package name or a missing ActivityManager yields true, so callers treat "cannot
        // tell" as "present". An empty task list yields false.
        if (TextUtils.isEmpty(packageName)) {
            return true;
        }
        ActivityManager manager = getActivityManager(context);
        if (manager == null) {
            return true;
        }
        // On API 21 and up, only the calling app's own tasks from getAppTasks are inspected. Older
        // releases query up to 100 recent tasks with flag 2.
        if (Build.VERSION.SDK_INT >= 21) {
            List<AppTask> appTasks = manager.getAppTasks();
            if (appTasks == null || appTasks.isEmpty()) {
                return false;
            }
            for (AppTask task : appTasks) {
                RecentTaskInfo taskInfo = null;
                if (task != null) {
                    taskInfo = task.getTaskInfo();
                }
                // Matches when a task's base intent has a component whose package equals
                // packageName. A null task, null info, null intent or null component is skipped
                // rather than treated as a match.
                if (!(taskInfo == null || taskInfo.baseIntent == null || taskInfo.baseIntent.getComponent() == null || !TextUtils.equals(packageName, taskInfo.baseIntent.getComponent().getPackageName()))) {
                    return true;
                }
            }
        } else {
            List<RecentTaskInfo> taskInfos = manager.getRecentTasks(100, 2);
            if (taskInfos == null || taskInfos.isEmpty()) {
                return false;
            }
            for (int i = 0; i < taskInfos.size(); i++) {
                RecentTaskInfo taskInfo2 = (RecentTaskInfo) taskInfos.get(i);
                if (!(taskInfo2 == null || taskInfo2.baseIntent == null || taskInfo2.baseIntent.getComponent() == null || !TextUtils.equals(packageName, taskInfo2.baseIntent.getComponent().getPackageName()))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) getCachedService(context, "activity");
    }

    public static boolean isLocationEnabled(Context context) {
        // Looks up the same cached service as getLocationManager. Location counts as enabled if
        // either the "gps" or the "network" provider is on.
        LocationManager locationManager = (LocationManager) getCachedService(context, "location");
        if (locationManager == null) {
            return false;
        }
        boolean isGpsProvider = locationManager.isProviderEnabled("gps");
        boolean isNetworkProvider = locationManager.isProviderEnabled("network");
        if (isGpsProvider || isNetworkProvider) {
            return true;
        }
        return false;
    }

    @RequiresPermission(Manifest.permission.MODIFY_PHONE_STATE)
    public static boolean setMobileDataEnabled(Context context, boolean enable) {
        try {
            TelephonyManager tm = getTelephonyManager(context);
            if (tm == null) {
                return false;
            }
            // Like isDataEnabled, this relies on the runtime class declaring
            // setDataEnabled(boolean). Any failure, including a SecurityException wrapped by
            // invoke, returns false. A true result only means the call returned without throwing.
            Method method = tm.getClass().getDeclaredMethod("setDataEnabled", new Class[]{Boolean.TYPE});
            method.setAccessible(true);
            if (method == null) {
                return false;
            }
            method.invoke(tm, new Object[]{Boolean.valueOf(enable)});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static View inflateLayout(Context context, int layoutId, ViewGroup parent) {
        // The inflater is never cached and comes from the given context, so inflated views use
        // that context.
        LayoutInflater inflater = getLayoutInflater(context);
        if (inflater == null) {
            return null;
        }
        // attachToRoot is false, so the parent only supplies layout parameters. The returned view
        // is not added to the parent, and the caller must add it.
        return inflater.inflate(layoutId, parent, false);
    }
}
