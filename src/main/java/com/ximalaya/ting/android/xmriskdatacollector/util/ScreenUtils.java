package com.ximalaya.ting.android.xmriskdatacollector.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;
import com.ximalaya.ting.android.xmutil.SystemServiceManager;

/**
 * 屏幕相关工具类
 *
 */
public final class ScreenUtils {

    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private ScreenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取屏幕的宽度（单位：px）
     *
     * @return 屏幕宽
     */
    public static int getScreenWidth() {
        return BaseDeviceUtil.getScreenWidth(SystemUtils.getApplication());
    }

    /**
     * 获取屏幕的高度（单位：px）
     *
     * @return 屏幕高
     */
    public static int getScreenHeight() {
        return BaseDeviceUtil.getScreenHeight(SystemUtils.getApplication());
    }

    /**
     * Format is width*height in pixels, e.g. "1080*1920".
     */
    public static String getScreenInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append(BaseDeviceUtil.getScreenWidth(SystemUtils.getApplication())).append("*")
                .append(BaseDeviceUtil.getScreenHeight(SystemUtils.getApplication()));
        return builder.toString();
    }

    /**
     * 获取屏幕的密度
     *
     * @return 屏幕密度
     */
    public static float getScreenDensity() {
        return SystemUtils.getApplication().getResources().getDisplayMetrics().density;
    }

    /**
     * 获取屏幕密度Dpi
     *
     * @return 屏幕密度Dpi
     */
    public static int getScreenDensityDpi() {
        return SystemUtils.getApplication().getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * 设置全屏
     *
     * @param activity activity
     */
    public static void setFullScreen(@NonNull final Activity activity) {
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 判断是否横屏
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isLandscape() {
        return SystemUtils.getApplication().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 判断是否竖屏
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isPortrait() {
        return SystemUtils.getApplication().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取屏幕旋转角度
     *
     * @param activity activity
     * @return 屏幕旋转角度
     */
    public static int getScreenRotation(@NonNull final Activity activity) {
        // Any unrecognised rotation value is reported as 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
            default:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
    }

    public static int getSleepDuration() {
        // -123 is returned when the setting cannot be found.
        int duration = -123;
        try {
            duration = Settings.System.getInt(SystemUtils.getApplication().getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return duration;
    }

    public static void setSleepDuration(int duration) {
        // Writing system settings needs the WRITE_SETTINGS permission. Without it Android throws a
        // SecurityException.
        Settings.System.putInt(SystemUtils.getApplication().getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, duration);
    }

    /**
     * 截屏
     *
     * @param activity activity
     * @return Bitmap
     */
    public static Bitmap screenShot(@NonNull final Activity activity) {
        return screenShot(activity, false);
    }

    /**
     * 截屏
     *
     * @param activity            activity
     * @param isDeleteStatusBar 是否删除状态栏
     * @return Bitmap
     */
    public static Bitmap screenShot(@NonNull final Activity activity, boolean isDeleteStatusBar) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap bmp = decorView.getDrawingCache();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Bitmap ret;
        if (isDeleteStatusBar) {
            Resources resources = activity.getResources();
            // If the resource is absent, the id is 0 and getDimensionPixelSize throws
            // Resources.NotFoundException.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resources.getDimensionPixelSize(resourceId);
            // The crop rectangle is sized from the display metrics and must fit inside the
            // drawing-cache bitmap. Otherwise createBitmap throws IllegalArgumentException.
            ret = Bitmap.createBitmap(bmp, 0, statusBarHeight, dm.widthPixels, dm.heightPixels
                    - statusBarHeight);
        } else {
            ret = Bitmap.createBitmap(bmp, 0, 0, dm.widthPixels, dm.heightPixels);
        }
        // Frees the drawing cache after the cropped copy is made.
        decorView.destroyDrawingCache();
        return ret;
    }

    /**
     * 判断是否锁屏
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isScreenLock() {
        KeyguardManager km = (KeyguardManager) SystemServiceManager.getCachedService(
                SystemUtils.getApplication(), Context.KEYGUARD_SERVICE);
        return km != null && km.inKeyguardRestrictedInputMode();
    }

    /**
     * 判断设备
     *
     * @return 屏幕尺寸类别是否不小于 large
     */
    public static boolean isTablet() {
        // True for the large and xlarge size classes.
        return (SystemUtils.getApplication().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTenInch(Context context) {
        // True only for the xlarge size class.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取屏幕对角线尺寸
     *
     * @return 屏幕尺寸（英寸）
     */
    public static double deviceInch() {
        DisplayMetrics dm = SystemUtils.getApplication().getResources().getDisplayMetrics();
        // Pixels divided by physical dpi give inches per side. Example: 1080/400 = 2.7 and
        // 1920/400 = 4.8, so sqrt(7.29 + 23.04) ≈ 5.51 inches.
        double x = Math.pow(BaseDeviceUtil.getScreenWidth(SystemUtils.getApplication()) / dm.xdpi, 2);
        double y = Math.pow(BaseDeviceUtil.getScreenHeight(SystemUtils.getApplication()) / dm.ydpi, 2);
        return Math.sqrt(x + y);
    }

}
