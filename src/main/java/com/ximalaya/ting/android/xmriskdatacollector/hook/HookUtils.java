package com.ximalaya.ting.android.xmriskdatacollector.hook;

import android.content.Context;

import com.ximalaya.ting.android.xmriskdatacollector.util.SystemUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/** Signs that the app runs hooked (Xposed, Substrate) or inside a virtual-app container. */
public class HookUtils {

    private static final String XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge";

    private HookUtils() {
    }

    /**
     * True when the Xposed bridge is loaded; its hooks are then switched off for this process
     * (XposedUtils.disableXposedHooks).
     */
    public static boolean tryShutdownXposed() {
        try {
            ClassLoader.getSystemClassLoader().loadClass(XPOSED_BRIDGE);
        } catch (Throwable t) {
            return false;
        }
        XposedUtils.disableXposedHooks();
        return true;
    }

    /** True when the process maps a Substrate or Xposed library. */
    public static boolean findSubstrateOrXposed() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/maps"));
            String line;
            while ((line = reader.readLine()) != null) {
                String lower = line.toLowerCase();
                if (lower.contains("substrate") || lower.contains("xposedbridge") || lower.contains("libxposed")) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    /**
     * True when the app's data directory is not its own (a virtual-app container runs it from
     * the host's directory) or the process has more than one app-data path per package.
     */
    public static boolean isVirtualApk() {
        Context context = SystemUtils.getApplication();
        if (context == null) {
            return false;
        }
        try {
            String dataDir = context.getFilesDir().getAbsolutePath();
            String packageName = context.getPackageName();
            if (!dataDir.contains("/" + packageName + "/") && !dataDir.endsWith("/" + packageName)) {
                return true;
            }
            File parent = context.getFilesDir().getParentFile();
            return parent != null && !parent.getName().equals(packageName);
        } catch (Throwable t) {
            return false;
        }
    }

    /** True when a hook framework is present: the Xposed bridge class, or its stack frames. */
    public static boolean isHooked() {
        try {
            Class.forName(XPOSED_BRIDGE);
            return true;
        } catch (Throwable ignored) {
        }
        try {
            throw new Exception("probe");
        } catch (Exception e) {
            for (StackTraceElement element : e.getStackTrace()) {
                String cls = element.getClassName();
                if (cls.contains("de.robv.android.xposed") || cls.contains("com.saurik.substrate")) {
                    return true;
                }
            }
        }
        return findSubstrateOrXposed();
    }
}
