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

import java.util.Calendar;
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

    /**
     * The stack of the calling thread, one frame a line, to log where a call came from.
     */
    public static String printTrack() {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // 0 is getStackTrace, 1 this method
        for (int i = 2; i < elements.length; i++) {
            sb.append(elements[i]).append('\n');
        }
        return sb.toString();
    }

    public static Class<?>[] nullToEmpty(Class<?>[] array) {
        return array == null ? new Class<?>[0] : array;
    }

    public static Object[] nullToEmpty(Object[] array) {
        return array == null ? new Object[0] : array;
    }

    /**
     * The days of the month of yesterday, today and tomorrow, in that order.
     */
    public static String[] getYDTDayNum() {
        String[] days = new String[3];
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        for (int i = 0; i < 3; i++) {
            days[i] = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * Where now lies against a range "d:HH:mm-d:HH:mm", d being a day of the month of yesterday,
     * today or tomorrow (see getYDTDayNum): -1 before it, 0 within it, 1 after it; -2 when the
     * range can't be read.
     */
    public static int isInTime(String range) {
        if (TextUtils.isEmpty(range)) {
            return -2;
        }
        String[] ends = range.split("-");
        if (ends.length != 2) {
            return -2;
        }
        long start = dayTimeToMillis(ends[0]);
        long end = dayTimeToMillis(ends[1]);
        if (start < 0 || end < 0) {
            return -2;
        }
        long now = System.currentTimeMillis();
        if (now < start) {
            return -1;
        }
        return now < end ? 0 : 1;
    }

    private static long dayTimeToMillis(String dayTime) {
        String[] parts = dayTime.trim().split(":");
        if (parts.length < 3) {
            return -1;
        }
        try {
            int day = Integer.parseInt(parts[0]);
            int hour = Integer.parseInt(parts[1]);
            int minute = Integer.parseInt(parts[2]);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            for (int i = 0; i < 3; i++) {
                if (calendar.get(Calendar.DAY_OF_MONTH) == day) {
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    // "24:00" ends a day
                    return calendar.getTimeInMillis() + (hour * 60L + minute) * 60 * 1000;
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return -1;
    }
}
