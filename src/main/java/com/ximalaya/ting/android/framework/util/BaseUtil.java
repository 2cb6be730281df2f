package com.ximalaya.ting.android.framework.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.List;
import java.util.Locale;

/**
 * Screen sizes, unit conversions and a few facts about the device and the app's process.
 */
public class BaseUtil {
    /**
     * Whether the app's start has already been read in this run; MainActivity clears it when it goes.
     */
    public static boolean hasReadStart = false;

    private static int sScreenWidth;
    private static int sScreenHeight;
    private static int sStatusBarHeight;

    public static int dp2px(Context context, float dipValue) {
        float scale = getResources(context).getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int pt2px(Context context, float ptValue) {
        return (int) (android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_PT, ptValue,
                getResources(context).getDisplayMetrics()) + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = getResources(context).getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = getResources(context).getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        float fontScale = getResources(context).getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    private static Resources getResources(Context context) {
        return context != null ? context.getResources() : Resources.getSystem();
    }

    /**
     * Forgets the cached screen size, e.g. after the configuration changed.
     */
    public static void clearScreenSizeCache() {
        sScreenWidth = 0;
        sScreenHeight = 0;
    }

    public static int getScreenWidth(Context context) {
        if (sScreenWidth <= 0) {
            sScreenWidth = getResources(context).getDisplayMetrics().widthPixels;
        }
        return sScreenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (sScreenHeight <= 0) {
            sScreenHeight = getResources(context).getDisplayMetrics().heightPixels;
        }
        return sScreenHeight;
    }

    public static int getStatusBarHeight(Context context) {
        if (sStatusBarHeight <= 0) {
            Resources res = getResources(context);
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            sStatusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : dp2px(context, 25);
        }
        return sStatusBarHeight;
    }

    /**
     * The full height of the display, the navigation bar's part included.
     */
    public static int getHasVirtualNavBarScreenHeight(Context context) {
        if (context == null) {
            return getScreenHeight(null);
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenHeight(context);
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static int getNoVirtualNavBarScreenHeight(Context context) {
        return getResources(context).getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeightWithoutCheck(Context context) {
        Resources res = getResources(context);
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        return hasNavBar(context) ? getNavigationBarHeightWithoutCheck(context) : 0;
    }

    public static boolean hasNavBar(Context context) {
        Resources res = getResources(context);
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * A copy of what the view shows now, at its size; null when it has no size yet.
     */
    public static android.graphics.Bitmap getViewBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /**
     * OPPO's navigation setting (the secure setting "hide_navigationbar_enable"): 0 keys always
     * shown, 1 keys the user may hide, 2 and 3 gestures with no bar; 0 when it can't be read.
     */
    public static int oppoHideNavigationBarEnabled(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            return Settings.Secure.getInt(context.getContentResolver(), "hide_navigationbar_enable", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Whether the user has hidden OPPO's navigation keys now (the secure setting
     * "manual_hide_navigationbar").
     */
    public static boolean isOPPONavigationBarHide(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return Settings.Secure.getInt(context.getContentResolver(), "manual_hide_navigationbar", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether the navigation bar takes room on screen now: the real display is higher than the
     * window's area.
     */
    public static boolean isNavigationBarShow(Context context) {
        if (!hasNavBar(context)) {
            return false;
        }
        return getHasVirtualNavBarScreenHeight(context) - getNoVirtualNavBarScreenHeight(context) > 0;
    }

    /**
     * Whether the app's own process runs in the foreground.
     */
    public static boolean isForegroundIsMyApplication(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (packageName.equals(info.processName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * A speed in bytes per second as "x.xxMB/s".
     */
    public static String byteToMb(double bytes) {
        return String.format(Locale.US, "%.2fMB/s", bytes / (1024 * 1024));
    }

    /**
     * The title bar (id title_bar) of a page's view, in the first slot, and on notched screens again in
     * the second: the views that must make room for the status bar.
     */
    public static void getTileBarView(ViewGroup container, Context context, View[] views) {
        if (container == null || context == null || views == null || views.length == 0) {
            return;
        }
        int id = context.getResources().getIdentifier("title_bar", "id", context.getPackageName());
        if (id == 0) {
            return;
        }
        View titleBar = container.findViewById(id);
        for (int i = 0; i < views.length; i++) {
            views[i] = titleBar;
        }
    }

    /**
     * A sixth of the app's memory class (larger with a large heap), for the image memory cache.
     */
    public static int calculateMemoryCacheSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = am == null ? 64 : (largeHeap ? am.getLargeMemoryClass() : am.getMemoryClass());
        return 1024 * 1024 * memoryClass / 6;
    }

    /**
     * The device and the app's version, for crash reports.
     */
    public static String geDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("Brand: ").append(Build.BRAND)
                .append("\r\nModel: ").append(Build.MODEL)
                .append("\r\nAndroid: ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(')');
        if (context != null) {
            try {
                android.content.pm.PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sb.append("\r\nApp: ").append(pi.versionName).append(" (").append(pi.versionCode).append(')');
            } catch (Exception ignore) {
            }
        }
        return sb.toString();
    }
}
