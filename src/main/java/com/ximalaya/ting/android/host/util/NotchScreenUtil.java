/*
 * Puts a window into full-screen mode and lets its content extend into the display cutout.
 * applyFullScreen sets the window full-screen flag and system UI visibility flags, then picks a
 * cutout strategy by API level. On API 28 and later that is the platform cutout mode; on API 26–27
 * it is vendor calls reached by reflection for HUAWEI or MIUI devices. Reflection failures are
 * caught, and most are reported through LogAspect using join-point descriptors built once in the
 * static initializer.
 */
package com.ximalaya.ting.android.host.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NotchScreenUtil {

    /**
     * Flag value handed to the vendor addHwFlags method through reflection.
     */
    private static final int hwNotchFlag = 0x00010000;


    /**
     * 应用全屏，使用此方法，不会被刘海干扰，可以防止内容显示不全
     */
    public static void applyFullScreen(Window window, boolean adaptWithStatusbar) {
        // A null window is a no-op.
        if (window == null)
            return;

        WindowManager.LayoutParams attrs = window.getAttributes();
        // The window-level flag hides the status bar on every API level; the view flags below add
        // layout and navigation-bar behaviour where supported.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attrs);

        int flag;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // With adaptWithStatusbar true, the navigation bar stays visible and only the status
            // bar is hidden. False also hides the navigation bar and lays content out beneath it.
            if (adaptWithStatusbar) {
                flag = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else {
                flag = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
        } else {
            // Below API 16 no view flags are applied, only the window flag above.
            flag = 0;
        }
        int vSystemUiFlag = flag;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // IMMERSIVE_STICKY lets swiped-in bars show briefly and hide again while the window
            // stays immersive.
            vSystemUiFlag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(vSystemUiFlag);

        if (android.os.Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // SHORT_EDGES lets the window draw into cutouts on the short screen edges in both
            // orientations.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        } else if (android.os.Build.VERSION.SDK_INT >= 26) {
            // The HUAWEI path needs both the manufacturer match and the vendor API reporting a
            // notch; MIUI is tried only when that check fails.
            if (isHuawei() && hasHuaweiNotch(window)) {
                applyHuaweiNotch(window);
            } else if (isMiui()) {
                applyMiuiNotch(window);
            }
        }

    }

    /**
     * Static join-point descriptors for the printStackTrace call sites, passed to LogAspect; they
     * are null until initTracePoints runs.
     */
    private static JoinPoint.StaticPart tracePointAddExtraFlags = null;
    private static JoinPoint.StaticPart tracePointSystemProperties = null;
    private static JoinPoint.StaticPart tracePointHwNotch = null;

    private static void initTracePoints() {
        Factory factory = new Factory("FullScreenUseNotchUtil.java", NotchScreenUtil.class);
        tracePointAddExtraFlags = factory.makeSJP("method-call" ,
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void") ,71);
        tracePointSystemProperties = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 82);
        tracePointHwNotch = factory.makeSJP("method-call" ,
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 116);
    }

    static {
        // Runs when the class loads, so the descriptors exist before any catch block uses them.
        initTracePoints();
    }

    private static void applyMiuiNotch(Window window) {
        // Extra window flags are added only when the system property reports a notch.
        if (hasMiuiNotch()) {
            try {
                // addExtraFlags is looked up as a public Window method by reflection; any lookup
                // or invoke failure is caught and logged below.
                Method method = Window.class.getMethod("addExtraFlags", int.class);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                method.invoke(window, 0x00000100 | 0x00000400 | 0x00000200);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(tracePointAddExtraFlags, null ,e);
                try{
                    // The finally makes LogAspect's after-hook run even if printing the trace
                    // throws.
                    e.printStackTrace();
                }finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }

            }
        }
    }

    private static boolean hasMiuiNotch() {
        boolean ret = false;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            // Reads "ro.miui.notch" through the hidden SystemProperties.get with "-1" as default;
            // only the exact string "1" counts as a notch.
            Object val = get.invoke(cls, "ro.miui.notch", "-1");
            if ("1".equals(val)) {
                ret = true;
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(tracePointSystemProperties, null, e);
            try{
                e.printStackTrace();
            }finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return ret;
    }


    private static boolean isMiui() {

        final String MIUI_VERSION = "ro.miui.ui.version.name";
        String miuiVer = ToolUtil.getSystemProperty(MIUI_VERSION);
        // Any non-empty MIUI version property marks the device as MIUI.
        return !TextUtils.isEmpty(miuiVer);
    }


    public static boolean isHuawei() {
        String manufacturer = Build.MANUFACTURER;
        // Case-sensitive substring test on Build.MANUFACTURER, so "HUAWEI" matches but "Huawei"
        // does not.
        if (!TextUtils.isEmpty(manufacturer) && (manufacturer.contains("HUAWEI"))) {
            return true;
        }
        return false;
    }

    private static void applyHuaweiNotch(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Missing layout params end the call silently.
        if (lp == null) {
            return;
        }
        try {
            // The vendor class is resolved by name, so this code loads on devices without it;
            // failures only log under a fixed tag.
            Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor<?> con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(lp);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, hwNotchFlag);
        } catch (Exception e) {
            Log.e("test", "other Exception");
        }
    }

    private static boolean hasHuaweiNotch(Window window) {
        try {
            try {
                ClassLoader cl = window.getContext().getClassLoader();
                // The vendor notch utility is loaded through the window context's class loader,
                // and its no-argument hasNotchInScreen is invoked statically.
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                return (Boolean) get.invoke(HwNotchSizeUtil);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(tracePointHwNotch, null, e);
                try{
                    e.printStackTrace();
                }finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }

            }
        } catch (Throwable e) {

        }
        // Any failure or absent vendor API counts as no notch.
        return false;
    }


}
