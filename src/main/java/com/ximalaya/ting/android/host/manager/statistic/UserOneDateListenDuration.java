/*
 * Counts how many seconds a user listens per day and in total, as a process-wide singleton fed by
 * player callbacks. Progress callbacks add small forward steps to listenedMillis. Every ten
 * seconds, on stop and on a sound switch, the whole seconds not yet reported are added to the
 * current uid. Values live in a preference provider: key uid holds "date@seconds" for the saved
 * date, and key uid-all holds the all-time seconds. restoreFromCache is the only place that sets
 * the context the callbacks save with, and it also folds a legacy JSON list into the same storage.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.constants2.HostPreferenceKeys;
import com.ximalaya.ting.android.host.contentProvider.CrossProcessSpHelper;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.player.statistic.IXmUserOneDateListener;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserOneDateListenDuration implements IXmUserOneDateListener {

    private static final String SEPARATOR = "@";
    private static final String ALL_SUFFIX = "-all";

    private Context appContext;

    /**
     * Migrates a legacy list in which only records matching the saved date are added, each through
     * saveDuration so the all-time total grows too. The legacy key is removed only after a
     * non-empty list was read, so unparseable text stays stored.
     */
    public void restoreFromCache(Context context){
        appContext = context.getApplicationContext();
        String savedList = CrossProcessSpHelper.getValue(appContext, String.class, HostPreferenceKeys.PLAY_DURATION_BY_UID_AND_DATE, "");
        if(!TextUtils.isEmpty(savedList)) {
            List<DurationRecord> list = null;
            try {
                Gson gson = new Gson();
                Type type = new ListenDurationListTypeToken(this).getType();
                list = gson.fromJson(savedList,
                        type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if(!ToolUtil.isEmptyCollects(list)) {
                for (DurationRecord record: list) {
                    if(getSavedDate(appContext).equals(record.date)) {
                        // The float duration is truncated, e.g. 12.9 becomes 12 seconds.
                        saveDuration(appContext, record.id, (long) record.duration, false);
                    }
                }
                CrossProcessSpHelper.removeValue(appContext, HostPreferenceKeys.PLAY_DURATION_BY_UID_AND_DATE);
            }
        }
    }

    /**
     * Gson model of one legacy record; Gson fills the private fields by name, so they must match
     * the stored JSON keys.
     */
    public static class DurationRecord {

        private long id;
        private float duration;
        private String date;

        public void setId(long id) {
            this.id = id;
        }

        public float getDuration2() {
            return duration;
        }

        public long getId() {
            return id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }
    }

    /**
     * Milliseconds listened since the last stop or sound switch; lastReportedTime marks how much
     * of this has already been saved.
     */
    private long listenedMillis;

    /**
     * Last seen playback position in ms, or a wall-clock time in ms when the player reports
     * complete mode.
     */
    private long lastPlayPosition;

    /**
     * Returns only whole seconds not yet reported, in ms: with listenedMillis 12345 and
     * lastReportedTime 0 it returns 12000 and moves lastReportedTime to 12000, keeping 345 ms for
     * the next call.
     */
    public long consumeNewListenTime() {
        long newListen = (listenedMillis - lastReportedTime) / 1000 * 1000;
        lastReportedTime += newListen;
        return newListen > 0 ? newListen : 0;
    }

    private long lastReportedTime;
    private long lastSaveTime;

    @Override
    public void onPlayProgress(int currPos, int duration, boolean complete) {
        if(!complete) {
            long newPosition = (long) currPos;
            // Only forward steps of at most 3000 ms count, so seeks, rewinds and long gaps add
            // nothing; 5000 to 7000 adds 2000, while 5000 to 60000 adds none.
            if (newPosition - lastPlayPosition > 0 && newPosition - lastPlayPosition <= 3000) {
                listenedMillis += (newPosition - lastPlayPosition);
            }
            lastPlayPosition = newPosition;
        } else {
            // In complete mode the step is measured on the wall clock since the previous callback.
            long now = System.currentTimeMillis();
            if (now - lastPlayPosition > 0 && now - lastPlayPosition <= 3000) {
                listenedMillis += (now - lastPlayPosition);
            }
            lastPlayPosition = System.currentTimeMillis();
        }
        // Saves at most about every ten seconds, converting the consumed ms to seconds for the
        // current uid.
        if (System.currentTimeMillis() - lastSaveTime > 10000) {
            long newlisten = consumeNewListenTime() / 1000;
            if(debugLog) {
                writeDebugLog("onPlayProgress == " + UserInfoMannage.getUid() + "    " + newlisten);
            }
            UserOneDateListenDuration.saveDuration(appContext, UserInfoMannage.getUid(), newlisten, false);
            lastSaveTime = System.currentTimeMillis();
        } else if(System.currentTimeMillis() < lastSaveTime){
            lastSaveTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPlayStart(int pos, boolean complete) {
        if(complete) {
            // Seeds the baseline the same way onPlayProgress measures steps in each mode.
            lastPlayPosition = System.currentTimeMillis();
        } else {
            lastPlayPosition = pos;
        }

        if(debugLog) {
            writeDebugLog("onPlayStart == " + lastPlayPosition);
        }
    }

    @Override
    public void onPlayStop() {
        long newlisten = consumeNewListenTime() / 1000;
        if(debugLog) {
            writeDebugLog("onPlayStop == " + UserInfoMannage.getUid() + "    " + newlisten);
        }
        saveDuration(appContext, UserInfoMannage.getUid(), newlisten, false);
        // Both counters reset after saving, so the next sound starts from zero.
        listenedMillis = 0;
        lastReportedTime = 0;
    }

    @Override
    public void onSeekComplete(int duration) {
        // The seek target becomes the baseline, so the jump itself is not counted.
        lastPlayPosition = duration;
    }

    @Override
    public void onSoundSwitch() {
        long newlisten = consumeNewListenTime() / 1000;
        if(debugLog) {
            writeDebugLog("onSoundSwitch == " + UserInfoMannage.getUid() + "    " + newlisten);
        }
        saveDuration(appContext, UserInfoMannage.getUid(), newlisten, false);
        listenedMillis = 0;
        lastReportedTime = 0;
    }

    @Override
    public void release() {
        // Clears the counters without saving, so unsaved listening is dropped.
        lastPlayPosition = 0;
        listenedMillis = 0;
        lastReportedTime = 0;
    }

    public static final class SingletonHolder {
        /**
         * The holder defers creating the instance until getInstance first loads it.
         */
        private static final UserOneDateListenDuration INSTANCE = new UserOneDateListenDuration();
    }

    public static UserOneDateListenDuration getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Id whose same-day entry mergeDurationIntoKey moves into another id's entry.
     */
    public static long lastRecordKey = 0;
    //获得当前日期
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    /**
     * Enables the writeDebugLog calls inside the tracking methods.
     */
    public static boolean debugLog = false;

    /**
     * Daily entries are matched against this date: the one stored in the provider, or today's date
     * in yyyyMMdd when none is stored or reading fails.
     */
    public static String getSavedDate(Context context) {
        String date = null;
        try {

            date = (String) UserOneDataOperatingSPContentProvider.getValue(context, "string", HostPreferenceKeys.USER_ONE_DAY_SERVICE_DATE, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(date)) {
            date = dateFormat.format(new Date());
        }
        return date;
    }

    public static void setSavedDate(Context context, String date) {
        try {

            UserOneDataOperatingSPContentProvider.putValue(context, "string", HostPreferenceKeys.USER_ONE_DAY_SERVICE_DATE, date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getListenDuration(Context context, final long id, IGetUserDurationCallBack callBack) {
        if (null == callBack) {
            return;
        }

        try {
            String duration = (String) UserOneDataOperatingSPContentProvider.getValue(context, "string", "" + id, "");

            String date = getSavedDate(context);
            if (debugLog) {
                writeDebugLog("getPlayDuration == " + id + "    " + duration);
            }
            if (TextUtils.isEmpty(duration) || !duration.contains(SEPARATOR)) {
                callBack.getDuration(toMinutes(0));
                return;
            }

            String[] arr = duration.split(SEPARATOR);

            if (arr.length < 2 || !date.equals(arr[0])) {
                callBack.getDuration(toMinutes(0));
                return;
            }

            long times = parseDuration(arr[1]);

            callBack.getDuration(toMinutes(times));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unparseable text counts as 0 instead of failing the caller.
     */
    public static long parseDuration(String str) {
        long long1 = 0;
        try {
            long1 = Long.valueOf(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return long1;
    }

    /**
     * Adds lastRecordKey's same-day seconds to id's same-day seconds, e.g. 30 plus 40 leaves id at
     * date@70. lastRecordKey's entry is blanked whenever it held an "@" value, even from another
     * date, and the all-time totals are not touched.
     */
    public static void mergeDurationIntoKey(Context context, long id) {
        try {
            String duration = (String) UserOneDataOperatingSPContentProvider.getValue(context, "string", "" + id, "");
            String date = getSavedDate(context);
            long times = 0;
            long tempTimes = 0;
            String value = (String) UserOneDataOperatingSPContentProvider.getValue(context, "string", "" + lastRecordKey, "");
            if (TextUtils.isEmpty(value) || !value.contains(SEPARATOR)) {
            } else {
                String[] arr = value.split(SEPARATOR);
                if (arr.length >= 2) {
                    if (date.equals(arr[0])) {
                        tempTimes = parseDuration(arr[1]);
                    }
                }
                UserOneDataOperatingSPContentProvider.putValue(context, "string", "" + lastRecordKey, "");

            }
            if(TextUtils.isEmpty(duration) || !duration.contains(SEPARATOR)) {
                times = tempTimes;
            } else {
                String[] arr = duration.split(SEPARATOR);
                if(arr.length < 2 || !date.equals(arr[0])) {
                    times = tempTimes;
                } else {
                    times = tempTimes + parseDuration(arr[1]);
                }
            }

            // id's entry is rewritten with the saved date even when the sum is 0.
            UserOneDataOperatingSPContentProvider.putValue(context, "string", "" + id, date + SEPARATOR + (times));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveDuration(Context context, long id, long duration, boolean notSaveTotal) {
        String times = null;

        try {
            times = (String) UserOneDataOperatingSPContentProvider.getValue(context, "string", "" + id, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String date = getSavedDate(context);

        // the day's total; the all-time total only receives the new duration
        long total = duration;
        if (TextUtils.isEmpty(times) || !times.contains(SEPARATOR)) {
        } else {
            String[] arr = times.split(SEPARATOR);
            if (arr.length < 2 || !date.equals(arr[0])) {
            } else {
                total += parseDuration(arr[1]);
            }
        }

        if (debugLog) {
            writeDebugLog("saveDuration ==     " + total);
        }

        try {
            UserOneDataOperatingSPContentProvider.putValue(context, "string", "" + id, date + SEPARATOR + (total));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // notSaveTotal true leaves the all-time sum unchanged.
        if (!notSaveTotal) {
            saveTotalDuration(context, id, duration);
        }
    }

    /**
     * Builds a JSON-like string of the saved date, listenTime and an MD5 checkData over those two
     * values plus a secret parameter. The date is written without quotes and checkData with
     * quotes, and the result is delivered only if callBack is not null.
     */
    static void buildSignedData(int listenTime, Context context, IGetDataCallBack callBack) {
        StringBuilder result = new StringBuilder();
        String checkData = MD5.md5("date=" + getSavedDate(context) + "&listenTime=" + listenTime + "&secret=YOUR_SECRET");
        result.append("{").append("\"date\"").append(":").append(getSavedDate(context)).append(",").append("\"listenTime\"").append(":").append(listenTime).append(",")
                .append("\"checkData\"").append(":\"").append(checkData).append("\"").append("}");

        if (callBack != null) {
            callBack.getData(result.toString());
        }
    }

    /**
     * The all-time value is a bare number with no date, so it keeps growing across days; empty
     * text starts it from duration.
     */
    private static void saveTotalDuration(Context context, long id, long duration) {
        String times = null;

        try {
            times = (String) UserOneDataOperatingSPContentProvider.getValue(context, "string", id + ALL_SUFFIX, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(times)) {
        } else {
            duration += parseDuration(times);
        }

        if (debugLog) {
            writeDebugLog("saveDuration ==     " + duration);
        }

        try {
            UserOneDataOperatingSPContentProvider.putValue(context, "string", id + ALL_SUFFIX, "" + (duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface IGetDataCallBack {
        void getData(String data);
    }

    public interface IGetUserDurationCallBack {
        void getDuration(float duration);
    }

    /**
     * Returns null when external storage is not mounted or its state cannot be read. Otherwise it
     * creates the folders and file as needed and returns the file even if creation failed.
     */
    public static File getErrorLogFile() {
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return null;
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }

        String  ErrorLogPath = (Environment.getExternalStorageDirectory() + "/ting/errorLog/userInfo.log");
        File file = new File(ErrorLogPath);
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Converts the all-time seconds to minutes; provider failures propagate to the caller.
     */
    public static float getDurationMinutes(Context context, long id) throws Exception {
        String times = (String) UserOneDataOperatingSPContentProvider.getValue(context, "string", id + ALL_SUFFIX, "");
        if (TextUtils.isEmpty(times)) {
            return 0;
        } else {
            long duration = parseDuration(times);
            return toMinutes(duration);
        }
    }

    public static void getTodayData(Context context, IGetDataCallBack callBack) {
        // The current uid's same-day value reaches callBack through DurationCallbackAdapter.
        getListenDuration(context, UserInfoMannage.getUid(), new DurationCallbackAdapter(context, callBack));
    }

    public static void writeDebugLog(String msg) {
        long time = System.currentTimeMillis();
        System.out.println("UserOneDate = " + msg);
        // Each line is prefixed with the current time in milliseconds.
        XmLogger2.writeToFile(time + " - " + msg, getErrorLogFile());
    }

    /**
     * Seconds to minutes, e.g. 90 gives 1.5.
     */
    public static float toMinutes(float duration) {
        return duration / 60f;
    }
}
