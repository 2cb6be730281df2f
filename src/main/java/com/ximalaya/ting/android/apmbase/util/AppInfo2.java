/*
 * Reads basic facts about the running app from a Context: a name taken from the current process,
 * and whether the app is flagged debuggable.
 */
package com.ximalaya.ting.android.apmbase.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmutil.ProcessUtil;

public class AppInfo2 {

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        // Falls back to the package name when no process name is found, and to an empty string
        // after that, so the result is never null.
        String processName = ProcessUtil.getProcessName(context);
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        if (TextUtils.isEmpty(processName)) {
            processName = "";
        }
        return processName;
    }

    public static boolean isDebuggable(Context context) {
        // A null context or ApplicationInfo gives false instead of throwing.
        return context != null && context.getApplicationInfo() != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

}
