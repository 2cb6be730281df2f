package com.ximalaya.ting.android.opensdk.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.constants.BaseConstants;

import java.util.List;

/**
 * Which process this is, and which server environment an url points at.
 */
public class BaseUtil {

    private static final String PLAYER_SERVICE = "com.ximalaya.ting.android.opensdk.player.service.XmPlayerService";

    private static String sProcessName;

    /**
     * The online url when the environment is online, else the same url with "test." or "uat."
     * after the host's first label.
     */
    public static String chooseEnvironmentUrl(String url) {
        if (url == null || BaseConstants.environmentId == BaseConstants.ENVIRONMENT_ON_LINE) {
            return url;
        }
        String mark = BaseConstants.environmentId == BaseConstants.ENVIRONMENT_UAT ? "uat." : "test.";
        int hostStart = url.indexOf("://");
        hostStart = hostStart < 0 ? 0 : hostStart + 3;
        int firstDot = url.indexOf('.', hostStart);
        int hostEnd = url.indexOf('/', hostStart);
        if (firstDot < 0 || (hostEnd >= 0 && firstDot > hostEnd) || url.startsWith(mark, firstDot + 1)) {
            return url;
        }
        return url.substring(0, firstDot + 1) + mark + url.substring(firstDot + 1);
    }

    public static String chooseEnvironmentUrl(String online, String test, String uat) {
        if (BaseConstants.environmentId == BaseConstants.ENVIRONMENT_TEST) {
            return test;
        } else if (BaseConstants.environmentId == BaseConstants.ENVIRONMENT_UAT) {
            return uat;
        }
        return online;
    }

    public static String getProcessName(Context context) {
        if (sProcessName != null) {
            return sProcessName;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            sProcessName = Application.getProcessName();
        }
        if (TextUtils.isEmpty(sProcessName) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am != null ? am.getRunningAppProcesses() : null;
            if (infos != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        sProcessName = info.processName;
                        break;
                    }
                }
            }
        }
        return sProcessName;
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String name = getProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }

    /**
     * True in the process that the manifest gives the player service.
     */
    public static boolean isPlayerProcess(Context context) {
        if (context == null) {
            return false;
        }
        String playerProcess = context.getPackageName();
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(
                    new ComponentName(context, PLAYER_SERVICE), 0);
            if (info.processName != null) {
                playerProcess = info.processName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not declared: the player runs where the app does
        }
        String name = getProcessName(context);
        return name == null ? playerProcess.equals(context.getPackageName()) : name.equals(playerProcess);
    }
}
