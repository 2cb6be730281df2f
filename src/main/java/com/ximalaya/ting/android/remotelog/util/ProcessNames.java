/*
 * Finds the current process name by reading /proc/<pid>/cmdline and caching it, then compares it
 * with the application's process name to tell whether code runs in the main process.
 */
package com.ximalaya.ting.android.remotelog.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;

public class ProcessNames {

    private static String processName;
    private static int pid = 0;

    /**
     * 获得当前进程的名字
     *
     * @return 进程名称
     */
    public static String getProcessName() {
        // Once a non-empty name is cached, it is returned without reading the file again.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        if (pid == 0) {
            pid = android.os.Process.myPid();
        }
        // read process name from /proc/pid/cmdline
        FileInputStream in = null;
        byte[] buffer = new byte[128];
        int len;
        try {
            in = new FileInputStream(("/proc/" + pid + "/cmdline"));
            len = in.read(buffer);
            if (len > 0) {
                int i;
                for (i = 0; i < len; i++) {
                    // The scan stops at the first NUL or at any byte of 128 or more, which is
                    // negative as a signed byte. So "com.app:remote" followed by NUL yields
                    // "com.app:remote", and names longer than 128 bytes are cut.
                    if ((0x000000ff & buffer[i]) > 128 || buffer[i] <= 0) {
                        break;
                    }
                }
                processName = new String(buffer, 0, i);
                return processName;
            }
        } catch (Exception ex) {
            Log.e("GetProcessName", "getProcessNameInternal exception:" + ex.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
                //ignore
            }
        }
        // On an empty read or an exception, this returns whatever was cached, which may be null.
        return processName;
    }

    /** True in the app's main process, whose name is the application's process name. */
    public static boolean isMainProcess(Context context) {
        return isCurrentProcess(context);
    }

    public static boolean isCurrentProcess(Context context) {
        if (context == null) {
            return false;
        }

        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo == null) {
            return false;
        }
        String processName = getProcessName();
        // TextUtils.equals treats two nulls as equal and a single null as unequal.
        return TextUtils.equals(processName, appInfo.processName);
    }
}
