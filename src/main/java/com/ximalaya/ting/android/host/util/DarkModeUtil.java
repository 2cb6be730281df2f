/*
 * Process-wide singleton that keeps the app's dark theme in step with the user's choice and the
 * system setting, and also manages a tinted night-mode overlay. syncDarkModeFromConfig and
 * onConfigurationChanged decide the static BaseFragmentActivity.sIsDarkMode from the MMKV keys
 * key_follow_system_dark and key_dark_mode and from the system night bits. refreshDarkMode and
 * applyDarkModeToContexts copy that flag into the uiMode of application and activity Resources,
 * also writing the override configuration held by the framework's ResourcesManager through
 * reflection. Switches that need a new theme recreate the activity and then notify
 * DarkModeChangedListeners. A full-screen overlay view is added to or removed from the top
 * activity's decor view, and the last one added is remembered in shownOverlayView.
 */
package com.ximalaya.ting.android.host.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.reflect.FieldUtils;
import com.ximalaya.ting.android.framework.reflect.MethodUtils;
import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.nightmode.NightModeManager;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DarkModeUtil {

    /**
     * Static join-point parts handed to LogAspect after a caught reflection exception's stack
     * trace is printed; the static initializer builds them before any catch block can run.
     */
    private static JoinPoint.StaticPart tracePointLine279;
    private static JoinPoint.StaticPart tracePointLine301;

    /**
     * Set and read only through setDarkModeEnabled and isDarkModeEnabled; the theme paths in this
     * class use BaseFragmentActivity.sIsDarkMode instead.
     */
    private boolean darkModeEnabled = false;

    /**
     * nightModeManager stays null if no application context exists at construction; isNightModeOn
     * and setNightMode check for that, while the listener methods call it directly and need it
     * set.
     */
    private DarkModeUtil() {
        if (BaseApplication.getMyApplicationContext() != null) {
            nightModeManager = NightModeManager.getInstance(BaseApplication.getMyApplicationContext());
        }
    }

    /**
     * Passes show = false, so this path can only hide the overlay; it returns the resulting shown
     * flag.
     */
    private boolean applyOverlayQuiet(View overlayView, boolean isOverlayShown, Context context) {
        return toggleOverlay(overlayView, isOverlayShown, false);
    }

    /**
     * The holder class is loaded on the first call, so the JVM creates the instance lazily and
     * exactly once.
     */
    public static DarkModeUtil getInstance() {
        return DarkModeUtil.InstanceHolder.INSTANCE;
    }

    private NightModeManager nightModeManager;
    /**
     * Last system night state seen, so onConfigurationChanged can tell a real system switch from a
     * repeated configuration.
     */
    private boolean systemDarkMode = false;
    private List<DarkModeChangedListener> darkModeListeners = new ArrayList<>();
    /**
     * The overlay view most recently added by toggleOverlay, used when a hide request passes a
     * null view.
     */
    private View shownOverlayView;

    public static void reloadNightMode() {
        NightModeManager.reloadNightMode();
    }

    private static void initTracePoints() {
        Factory factory = new Factory("DarkModeUtil.java", DarkModeUtil.class);
        tracePointLine279 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 279);
        tracePointLine301 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 301);
    }

    /**
     * The caller owns the shown flag: pass the current value and store the returned one. Showing
     * lazily creates a view and adds it full-size to the top activity's decor view, tinted with
     * the manager's overlay color. Hiding removes the given view, or the tracked one when none is
     * passed.
     */
    public boolean toggleOverlay(View overlayView, boolean isOverlayShown, boolean show) {
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity == null) {
            // With no top activity nothing is attached or removed, and the state is returned
            // unchanged.
            return isOverlayShown;
        }

        if (show) {
            // Show overlay if not already shown
            if (overlayView == null) {
                overlayView = ensureOverlayView(null);
            }
            // Prevents a second add of the overlay when the caller already reports it as shown.
            if (!isOverlayShown) {
                overlayView.setBackgroundColor(nightModeManager.getOverlayColor());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                ((ViewGroup) topActivity.getWindow().getDecorView()).addView(overlayView, lp);
                shownOverlayView = overlayView;
                isOverlayShown = true;
            }
        } else {
            // Hide overlay if shown
            if (isOverlayShown) {
                if (overlayView == null) {
                    overlayView = shownOverlayView;
                }
                ((ViewGroup) topActivity.getWindow().getDecorView()).removeView(overlayView);
                // Tracking is cleared only when the removed view is the tracked one, so removing
                // some other view keeps the reference.
                if (overlayView == shownOverlayView) {
                    shownOverlayView = null;
                }
                isOverlayShown = false;
            }
        }
        return isOverlayShown;
    }

    /**
     * Only on API 26 and above: sets the navigation bar to #121212 in dark mode or #FFFFFF
     * otherwise, and sets or clears the light-navigation-bar flag so the bar icons contrast with
     * that background.
     */
    private void updateNavigationBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Activity topActivity = MainApplication.getOptActivity();
            if (topActivity instanceof BaseFragmentActivity && topActivity.getWindow() != null) {
                int navColor = BaseFragmentActivity.sIsDarkMode
                        ? Color.parseColor("#121212")
                        : Color.parseColor("#FFFFFF");
                topActivity.getWindow().setNavigationBarColor(navColor);

                View decorView = topActivity.getWindow().getDecorView();
                int flags = decorView.getSystemUiVisibility();
                if (BaseFragmentActivity.sIsDarkMode) {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                } else {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
                topActivity.getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        }
    }

    /**
     * Returns the given view unchanged; otherwise builds one through NightModeManager on the main
     * activity and makes it non-clickable and non-focusable so it does not take touches or focus
     * from the content beneath.
     */
    public View ensureOverlayView(View view) {
        if (view != null) {
            return view;
        }
        view = NightModeManager.createOverlayView(BaseApplication.getMainActivity());
        view.setClickable(false);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        return view;
    }

    /**
     * Compares only the night bits of the current configuration with sIsDarkMode and reapplies
     * them only when they differ. The context is read directly, so it must be non-null here.
     */
    private void applyUiModeIfChanged(Context context) {
        boolean isDark = BaseFragmentActivity.sIsDarkMode;
        int currentMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int targetMode = isDark ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        if (currentMode != targetMode) {
            applyUiMode(context, isDark);
        }
    }

    public boolean isNightModeOn() {
        if (nightModeManager != null) {
            return nightModeManager.isNightModeOn();
        }
        return false;
    }

    /**
     * Pushes the current sIsDarkMode into both the application context and the given context,
     * without comparing first.
     */
    private void applyDarkModeToContexts(Context context) {
        boolean newDarkMode = BaseFragmentActivity.sIsDarkMode;
        applyUiMode(BaseApplication.getMyApplicationContext(), newDarkMode);
        applyUiMode(context, newDarkMode);
    }

    /**
     * Returns quietly on a null context, Resources or Configuration. Works on a copy of the
     * configuration, replaces only the night bits of uiMode, updates the live Resources, then
     * records the same configuration as the override in ResourcesManager.
     */
    private void applyUiMode(Context context, boolean isDarkMode) {
        if (context == null) return;
        android.content.res.Resources resources = context.getResources();
        if (resources == null) return;
        Configuration currentConfig = resources.getConfiguration();
        if (currentConfig == null) return;

        Configuration newConfig = new Configuration(currentConfig);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Other uiMode bits are kept. Example: 0x21 (type normal 0x01, night yes 0x20) with
        // isDarkMode false becomes 0x10 | 0x01 = 0x11.
        newConfig.uiMode = (isDarkMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO)
                | (newConfig.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        resources.updateConfiguration(newConfig, metrics);

        // API 23 keeps Resources objects in a different internal map, so it uses a separate
        // lookup.
        if (Build.VERSION.SDK_INT == 23) {
            overrideResourcesConfigApi23(resources, newConfig);
        } else {
            overrideResourcesConfig(resources, newConfig);
        }
    }

    /**
     * Finds the ResourcesImpl behind resources among ResourcesManager.mResourceImpls and writes
     * newConfig into the matching key's mOverrideConfiguration, stopping at the first match. Any
     * reflection failure is caught, its stack trace printed, and LogAspect is called in the
     * finally block.
     */
    @SuppressWarnings("deprecation")
    private void overrideResourcesConfig(Resources resources, Configuration newConfig) {
        try {
            Class<?> resManagerClass = Class.forName("android.app.ResourcesManager");
            Object resourcesManager = MethodUtils.invokeStaticMethod(resManagerClass, "getInstance");
            if (Build.VERSION.SDK_INT >= 19) {
                ArrayMap<?, WeakReference<?>> resourceImplsMap =
                        (ArrayMap<?, WeakReference<?>>) FieldUtils.readField(resourcesManager, "mResourceImpls", true);
                Object impl = FieldUtils.readField(resources, "mResourcesImpl");
                for (int i = 0; i < resourceImplsMap.size(); i++) {
                    WeakReference<?> ref = resourceImplsMap.valueAt(i);
                    // A cleared weak reference yields null, which never equals impl, so stale
                    // entries are skipped.
                    if (impl.equals(ref.get())) {
                        Object resKey = resourceImplsMap.keyAt(i);
                        FieldUtils.writeField(resKey, "mOverrideConfiguration", newConfig);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(tracePointLine301, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    /**
     * Same override write as overrideResourcesConfig, but matches entries in mActiveResources by
     * the Resources object itself.
     */
    private void overrideResourcesConfigApi23(Resources resources, Configuration newConfig) {
        try {
            Class<?> resManagerClass = Class.forName("android.app.ResourcesManager");
            Object resourcesManager = MethodUtils.invokeStaticMethod(resManagerClass, "getInstance");
            if (Build.VERSION.SDK_INT >= 19) {
                ArrayMap<?, WeakReference<Resources>> resourceImplsMap =
                        (ArrayMap<?, WeakReference<Resources>>) FieldUtils.readField(resourcesManager, "mActiveResources", true);
                for (int i = 0; i < resourceImplsMap.size(); i++) {
                    WeakReference<Resources> ref = resourceImplsMap.valueAt(i);
                    if (resources.equals(ref.get())) {
                        Object resKey = resourceImplsMap.keyAt(i);
                        FieldUtils.writeField(resKey, "mOverrideConfiguration", newConfig);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(tracePointLine279, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    public boolean isSystemDarkMode() {
        return systemDarkMode;
    }

    /**
     * Example: system night bits are night yes and the follow flag is true, so sIsDarkMode becomes
     * true; with the follow flag false (also its default) the stored key_dark_mode decides.
     * refreshDarkMode later reads whatever this writes.
     */
    public void syncDarkModeFromConfig() {
        int uiMode = BaseApplication.getMyApplicationContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        systemDarkMode = uiMode == Configuration.UI_MODE_NIGHT_YES;

        boolean isFollowSystem =
                MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean("key_follow_system_dark", false);
        boolean targetDarkMode = isFollowSystem
                ? systemDarkMode
                : MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext()).getBooleanCompat("key_dark_mode", false);
        BaseFragmentActivity.sIsDarkMode = targetDarkMode;
        traceDarkModeEnter(targetDarkMode);
    }

    public void setNightMode(boolean enableNightMode) {
        if (nightModeManager != null) {
            nightModeManager.setNightMode(BaseApplication.getMyApplicationContext(), enableNightMode);
        }
    }

    /**
     * Applies sIsDarkMode to the application context, then to the given context, each only when
     * its night bits differ, and finally restyles the navigation bar of the current activity.
     */
    public void refreshDarkMode(Context fallbackContext) {
        Context appContext = BaseApplication.getMyApplicationContext();
        applyUiModeIfChanged(appContext);
        applyUiModeIfChanged(fallbackContext);
        updateNavigationBarStyle();
    }

    /**
     * Hides the overlay, refreshes dark mode for the app and the given context, and returns the
     * overlay's new shown state.
     */
    public boolean toggleOverlayWithContext(View overlayView, boolean isOverlayShown, Context context) {
        boolean newState = applyOverlayQuiet(overlayView, isOverlayShown, context);
        refreshDarkMode(context);
        return newState;
    }

    public void addNightModeListener(NightModeManager.NightModeChangeListener listener) {
        nightModeManager.addNightModeChangeListener(listener);
    }

    public void removeNightModeListener(NightModeManager.NightModeChangeListener listener) {
        nightModeManager.removeNightModeChangeListener(listener);
    }

    /**
     * Null and already-registered listeners are ignored, so each listener is held at most once.
     */
    public void addDarkModeListener(DarkModeChangedListener listener) {
        if (listener != null && !darkModeListeners.contains(listener)) {
            darkModeListeners.add(listener);
        }
    }

    public void removeDarkModeListener(DarkModeChangedListener listener) {
        if (listener != null) {
            darkModeListeners.remove(listener);
        }
    }

    /**
     * Listeners are called in registration order on the caller's thread.
     */
    private void notifyDarkModeChanged(boolean darkModeEnabled) {
        if (darkModeListeners != null) {
            for (DarkModeChangedListener listener : darkModeListeners) {
                listener.onDarkModeChanged(darkModeEnabled);
            }
        }
    }


    /**
     * Only a MainActivity is handled; any other activity leaves the flag, storage and listeners
     * untouched. The new flag is set and saved before recreate is requested, and listeners are
     * told after that request.
     */
    public void applyDarkModeToActivity(Activity activity, boolean enableDarkMode) {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            BaseFragmentActivity.sIsDarkMode = enableDarkMode;
            MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext())
                    .saveBoolean("key_dark_mode", enableDarkMode);
            traceDarkModeEnter(enableDarkMode);
            mainActivity.recreate();
            notifyDarkModeChanged(enableDarkMode);
        }
    }

    /**
     * Uploads an event only when dark mode is being turned on; turning it off sends nothing.
     */
    private void traceDarkModeEnter(boolean darkModeEnabled) {
        if (darkModeEnabled) {
            new XMTraceApi.EventBuilder()
                    .setMetaId(13642)
                    .setServiceId("enterDarkMode")
                    .upload();
        }
    }

    /**
     * Example: stored systemDarkMode false, new configuration night yes, sIsDarkMode false and the
     * follow flag unset, so sIsDarkMode becomes true, is saved, the activity is recreated and
     * listeners are notified. If the system state did not change, or already equals sIsDarkMode,
     * the current flag is reapplied to the app and activity resources instead. If it changed but
     * following the system is off, nothing more is done.
     */
    public void onConfigurationChanged(Configuration newConfig, Activity activity) {
        int newUiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean nowSystemDarkMode = (newUiMode == Configuration.UI_MODE_NIGHT_YES);
        if (systemDarkMode != nowSystemDarkMode) {
            systemDarkMode = nowSystemDarkMode;
            if (nowSystemDarkMode != BaseFragmentActivity.sIsDarkMode) {
                boolean followSystem = MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext())
                        .getBoolean("key_follow_system_dark", true);
                if (followSystem) {
                    BaseFragmentActivity.sIsDarkMode = nowSystemDarkMode;
                    MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext())
                            .saveBoolean("key_dark_mode", nowSystemDarkMode);
                    traceDarkModeEnter(nowSystemDarkMode);
                    activity.recreate();
                    notifyDarkModeChanged(nowSystemDarkMode);
                    return;
                }
            } else {
                applyDarkModeToContexts(activity);
                return;
            }
        } else {
            applyDarkModeToContexts(activity);
            return;
        }
    }

    public boolean isDarkModeEnabled() {
        return darkModeEnabled;
    }

    public void setDarkModeEnabled(boolean enabled) {
        this.darkModeEnabled = enabled;
    }

    static {
        // Runs at class initialization, so the join-point parts exist before any instance method
        // can catch an exception.
        initTracePoints();
    }

    public interface DarkModeChangedListener {
        void onDarkModeChanged(boolean darkModeEnabled);
    }

    private static class InstanceHolder {
        private static final DarkModeUtil INSTANCE = new DarkModeUtil();
    }
}
