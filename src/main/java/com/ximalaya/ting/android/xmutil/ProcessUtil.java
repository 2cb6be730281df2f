/*
 * Answers questions about the app's processes from three sources: ActivityManager's
 * running-process list, the platform's process-name APIs and /proc. getProcessName tries
 * Application.getProcessName, then the reflective ActivityThread lookup, then
 * getProcessNameFromProc. It stores the first non-empty answer in a static field shared by all
 * calls, and isMainProcess builds on it. The remaining methods scan getRunningAppProcesses to test
 * foreground state, to check whether a named process is alive, or to kill sibling processes with
 * the same uid.
 */
package com.ximalaya.ting.android.xmutil;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtil {

    private static final String TAG = ProcessUtil.class.getSimpleName();

    /**
     * Shared cache for getProcessName; null or empty means unresolved, so a failed lookup is
     * retried on the next call.
     */
    private static String cachedProcessName = null;

    /**
     * Invokes the static method ActivityThread.currentProcessName by reflection, hence the null
     * receiver; any failure, including a missing class or method, yields null so the caller moves
     * on to the next source.
     */
    private static String getCurrentProcessName() {
        String processName = null;
        try {
            Class<?> androidThread = Class.forName("android.app.ActivityThread", false,
                    Application.class.getClassLoader());
            Method currentProcessName = androidThread.getDeclaredMethod("currentProcessName");
            currentProcessName.setAccessible(true);
            processName = (String) currentProcessName.invoke(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static String getApplicationProcessName() {
        // Application.getProcessName exists only from API 28; below that this returns null without
        // trying.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                return Application.getProcessName();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * True when the current process name equals the application's configured process name, or the
     * package name when that is empty; with default configuration "com.app" matches while
     * "com.app:push" does not.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String pk = null;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            pk = applicationInfo.processName;
        }
        if (TextUtils.isEmpty(pk)) {
            pk = context.getPackageName();
        }
        String procName = getProcessName(context);
        return pk.equals(TextUtils.isEmpty(pk) ? "" : procName);
    }

    /**
     * Kills every listed process that shares this app's uid except the calling one; returns
     * silently when the context, manager or list is missing.
     */
    public static void killOtherProcesses(Context context) {
        if (context == null) {
            return;
        }
        ActivityManager ac = SystemServiceManager.getActivityManager(context);
        if (ac == null) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> infos = ac.getRunningAppProcesses();
        if (infos == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo pinfo : infos) {
            if (pinfo.uid == Process.myUid()) {
                if (pinfo.pid != Process.myPid()) {
                    Process.killProcess(pinfo.pid);
                }
            }
        }
    }

    /**
     * The context is used only by the final /proc fallback; the earlier sources ignore it.
     */
    public static String getProcessName(Context context) {
        // Application.getProcessName() works on 28+
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getApplicationProcessName();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getCurrentProcessName();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        // This fallback returns "" rather than null on failure; the empty string is stored but
        // counts as unresolved, so the whole chain runs again on the next call.
        cachedProcessName = getProcessNameFromProc(context);
        return cachedProcessName;
    }

    public static boolean isAppInForeground(Context c) {
        if (c == null) {
            return false;
        }
        ActivityManager am = SystemServiceManager.getActivityManager(c);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        if (infos == null || infos.isEmpty()) return false;
        for (ActivityManager.RunningAppProcessInfo pinfo : infos) {
            // Only a process named exactly like the package counts, so a foreground secondary
            // process such as "pkg:remote" does not make this true.
            if (pinfo.processName.equals(c.getPackageName())
                    && pinfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * First looks up this pid in the running-process list; if that finds nothing or throws, it
     * reads /proc/<pid>/cmdline, and returns "" when both fail.
     */
    public static String getProcessNameFromProc(Context context) {
        int pid = Process.myPid();
        if (context == null || pid <= 0) {
            return "";
        }
        ActivityManager am = SystemServiceManager.getActivityManager(context);

        if (am != null) {
            try {
                List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
                if (procInfos != null) {
                    ActivityManager.RunningAppProcessInfo procInfo = null;
                    for (ActivityManager.RunningAppProcessInfo proc : procInfos) {
                        if (proc.pid == pid) {
                            procInfo = proc;
                            break;
                        }
                    }
                    if (procInfo != null) {
                        return procInfo.processName;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "getProcessNameInternal exception:" + e.getMessage());
            }
        }

        FileInputStream fis = null;
        try {
            // Only the first 128 bytes of cmdline are read, so a longer name is cut off.
            byte[] buf = new byte[128];
            fis = new FileInputStream("/proc/" + pid + "/cmdline");
            int retSize = fis.read(buf);
            if (retSize > 0) {
                for (int i = 0; i < retSize; ++i) {
                    // Stops at the first NUL, which ends the first cmdline argument, or at any
                    // byte of 0x80 or above, since such bytes are negative as signed values; for
                    // example "com.app:push\0…" gives retSize 12 and the name "com.app:push".
                    if ((buf[i] & 0xFF) > 0x80 || buf[i] <= 0) {
                        retSize = i;
                        break;
                    }
                }
                return new String(buf, 0, retSize);
            }
        } catch (Exception e) {
            Log.e(TAG, "getProcessNameInternal exception:" + e.getMessage());
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * @return 指定进程是否存活
     */
    public static boolean isProcessRunning(Context context, String pName) {
        // Looks for an exact name match among the running processes; an exception from the query
        // counts as not running.
        if (context == null || TextUtils.isEmpty(pName)) {
            return false;
        }
        ActivityManager manager
                = SystemServiceManager.getActivityManager(context);
        List<ActivityManager.RunningAppProcessInfo> procInfos = null;
        try {
            procInfos = manager.getRunningAppProcesses();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (procInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo proc : procInfos) {
            if (proc.processName.equals(pName)) {
                return true;
            }
        }
        return false;
    }
}
