/*
 * Helpers for the log library: the current process name, read once and cached for use in file
 * names, and whether the build is debuggable.
 */
package com.ximalaya.ting.android.xmlog.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.util.List;

public class Util {

    private static volatile String processName;

    private Util() {
    }

    /**
     * The current process's name with ':' turned into '_' so it can go into file names
     * ("com.app:player" gives "com.app_player"); "unknown" when it cannot be read.
     */
    public static String getProcessName(Context context) {
        // Only a successfully read name is cached; after a failure each call reads again.
        String name = processName;
        if (name != null) {
            return name;
        }
        name = readProcessName(context);
        // The "unknown" fallback is not cached, so later calls retry the lookup.
        if (TextUtils.isEmpty(name)) {
            return "unknown";
        }
        name = name.replace(':', '_');
        processName = name;
        return name;
    }

    private static String readProcessName(Context context) {
        // Application.getProcessName exists only from API 28; older systems go straight to the
        // fallbacks.
        if (Build.VERSION.SDK_INT >= 28) {
            String name = android.app.Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        int pid = android.os.Process.myPid();
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + pid + "/cmdline");
            byte[] buffer = new byte[256];
            int len = in.read(buffer);
            int end = 0;
            while (end < len && buffer[end] > 0) {
                end++;
            }
            if (end > 0) {
                return new String(buffer, 0, end);
            }
        } catch (Exception ignored) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Last resort: search the running processes for an entry with this pid.
        if (context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
                if (list != null) {
                    for (ActivityManager.RunningAppProcessInfo info : list) {
                        if (info.pid == pid) {
                            return info.processName;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** True when the app is a debuggable build. */
    public static boolean isApkInDebug(Context context) {
        // A null context throws here and is caught, so it gives false.
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
