/*
 * Keeps the alarm records in memory, stores them as JSON in shared preferences, and arms one
 * system alarm for the earliest enabled record. The single instance is built from a Context.
 * Building it creates two broadcast PendingIntents to AlarmReceiverNew, one to ring and one to
 * download a forecast, and loads the stored list. Each synchronized mutator edits the list and
 * then calls saveRecords, which sorts the list, calls rescheduleNextAlarm and serializes through
 * AsyncGson; that call's callback writes the preferences. For a record with forecast on, the
 * forecast broadcast is armed beforeTime milliseconds before the ring time, in place of the ring
 * broadcast.
 */
package com.ximalaya.ting.android.host.manager.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.host.model.alarm.AlarmRecord;
import com.ximalaya.ting.android.host.model.setting.DaysOfWeek;
import com.ximalaya.ting.android.host.receiver.AlarmReceiverNew;
import com.ximalaya.ting.android.host.util.AlarmNotifier;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AlarmRecordManager {

    public static final String KEY_RECORDS_LIST = "key_alarm_records_list";
    private static final String PREFS_NAME = "alarm_record";

    /**
     * Package-visible so AlarmRecordComparator can read positions; each non-empty save leaves it
     * sorted by clock time.
     */
    List<AlarmRecord> records = new LinkedList<>();

    private static volatile AlarmRecordManager instance;

    private AlarmManager alarmManager;
    private PendingIntent startPendingIntent;
    private PendingIntent forecastPendingIntent;
    private static String forecastCachePath;

    /**
     * Package-visible so AlarmRecordSaveCallback can write the serialized list back.
     */
    SharedPreferencesUtil prefs;

    private static final String LOG_TAG = "AlarmRecordManager";

    private AlarmRecordManager(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // 通知
        Intent intent = new Intent(context, AlarmReceiverNew.class);
        intent.setAction("com.ximalaya.ting.android.action.START_ALARM");
        // Both PendingIntents use request code 0 but different actions, so the system keeps them
        // apart and each can be armed or cancelled on its own.
        startPendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 预测
        Intent forecastIntent = new Intent(context, AlarmReceiverNew.class);
        forecastIntent.setAction("com.ximalaya.ting.android.action.START_ALARM_DOWNLOAD_FORECAST");
        forecastPendingIntent = PendingIntent.getBroadcast(context, 0,
                forecastIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Static but set only here, so getForecastCachePath returns null until getInstance has run
        // once.
        forecastCachePath = context.getCacheDir().getAbsolutePath()
                + File.separator + "weather_forcast";

        prefs = new SharedPreferencesUtil(context, PREFS_NAME);
        loadRecords();
    }

    /**
     * Merges stored records into the in-memory list and skips any already present by equals; a
     * missing or empty string leaves the list unchanged.
     */
    private void loadRecords() {
        String json = prefs.getString(KEY_RECORDS_LIST);
        if (!TextUtils.isEmpty(json)) {
            try {
                List<AlarmRecord> list = new Gson().fromJson(json,
                        new AlarmRecordListToken(this).getType());
                if (!ToolUtil.isEmptyCollects(list)) {
                    for (AlarmRecord record : list) {
                        if (records.contains(record)) {
                            continue;
                        }
                        records.add(record);
                    }
                }
            } catch (Exception e) {
                // Malformed JSON is reported and logged without being rethrown, and the list keeps
                // whatever it already held.
                CrashReport.postCatchedException(
                        new Exception("读取草稿箱里的闹钟记录失败，json转换出错：" + e.getMessage()));
                XmLogger2.d("AlarmRecordManager读取草稿箱里的闹钟记录失败，json转换出错：" + e.getMessage());
            }
        }
    }

    /**
     * The list is sorted before rescheduling and serializing, so the stored JSON is in time order.
     * An empty list writes an empty string and cancels any armed alarm.
     */
    private void saveRecords() {
        if (!ToolUtil.isEmptyCollects(records)) {
            Collections.sort(records, new AlarmRecordComparator(this));
            // Rescheduling runs before serialization so that a beforeTime chosen there is written
            // into the saved JSON.
            rescheduleNextAlarm();
            new AsyncGson<>().toJson(records,
                    new AlarmRecordSaveCallback(this));
        } else {
            prefs.saveString(KEY_RECORDS_LIST, "");
            alarmManager.cancel(startPendingIntent);
            alarmManager.cancel(forecastPendingIntent);
        }
    }

    /**
     * Arms the ring broadcast for this record alone, without comparing it to other records or
     * touching the forecast broadcast; the next rescheduleNextAlarm cancels and replaces it.
     */
    public void scheduleRecord(AlarmRecord record) {
        if (record == null) {
            return;
        }
        long triggerTime = computeTriggerTime(record);
        setAlarm(triggerTime, startPendingIntent);
    }

    public static AlarmRecordManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AlarmRecordManager.class) {
                if (instance == null) {
                    instance = new AlarmRecordManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the internal list itself; changes made through it are neither saved nor rescheduled
     * until one of the mutators here runs.
     */
    public List<AlarmRecord> getRecords() {
        return records;
    }

    /**
     * Removal matches by equals; if nothing matches, the list is still sorted, rescheduled and
     * saved.
     */
    public synchronized void removeRecord(AlarmRecord record) {
        if (record == null) {
            return;
        }
        records.remove(record);
        saveRecords();
    }

    public String getForecastCachePath() {
        return forecastCachePath;
    }

    /**
     * A repeat value of 0 means a one-shot alarm, so no DaysOfWeek is passed; otherwise the value
     * is wrapped in DaysOfWeek. A null record yields 0, which setAlarm ignores.
     */
    private long computeTriggerTime(AlarmRecord record) {
        if (record == null) {
            return 0;
        }
        if (record.reapeatDays == 0) {
            return AlarmNotifier.calculateNextAlarmTime(record.clockHour, record.clockMinute,
                    null);
        } else {
            return AlarmNotifier.calculateNextAlarmTime(record.clockHour, record.clockMinute,
                    new DaysOfWeek(record.reapeatDays));
        }
    }

    /**
     * Returns the first enabled record in list order that AlarmNotifier.isAlarmDue accepts for the
     * flag; because saves keep the list sorted by time, this is the earliest such record.
     */
    public AlarmRecord findNextActiveRecord(boolean isNext) {
        if (ToolUtil.isEmptyCollects(records))
            return null;
        for (AlarmRecord record : records) {
            if (record == null) {
                continue;
            }
            if (record.isOn && AlarmNotifier.isAlarmDue(record, isNext)) {
                return record;
            }
        }
        return null;
    }

    /**
     * An out-of-range index throws from LinkedList.remove before anything is saved.
     */
    public synchronized void removeRecordAt(int p) {
        records.remove(p);
        saveRecords();
    }

    /**
     * Finds the stored entry by equals and puts the given instance at the same index, so its new
     * field values are saved and the position used for tie-breaking is kept.
     */
    public synchronized void updateRecord(AlarmRecord record) {
        if (record == null || !records.contains(record))
            return;
        int p = records.indexOf(record);
        records.remove(p);
        records.add(p, record);
        saveRecords();
    }

    public synchronized void addRecord(AlarmRecord record) {
        if (record == null) {
            return;
        }
        records.add(record);
        saveRecords();
    }

    /**
     * Readable form of a trigger time in the default time zone, used only in log lines.
     */
    private String formatTime(long triggerTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(triggerTime);
        return c.getTime().toString();
    }

    /**
     * 重新设置下次的通知
     */
    public void rescheduleNextAlarm() {
        if (ToolUtil.isEmptyCollects(records)) {
            return;
        }
        long recentlyTriggerTime = 0; // 最早的设置时间
        AlarmRecord targetRecord = null; // 最早的闹钟记录

        AlarmRecord tmp;
        long triggerTime;
        // Keeps the smallest trigger time among enabled records; 0 marks that none is found yet,
        // so the first enabled record always seeds the minimum.
        for (int i = 0; i < records.size(); i++) {
            tmp = records.get(i);
            if (!tmp.isOn) { // 关闭的闹钟不设置
                continue;
            }
            triggerTime = computeTriggerTime(tmp);
            if (recentlyTriggerTime == 0 || triggerTime < recentlyTriggerTime) { // 寻找时间最近的闹钟
                recentlyTriggerTime = triggerTime;
                targetRecord = tmp;
            }
        }
        if (recentlyTriggerTime > 0 && targetRecord != null
                && targetRecord.isForecastOn && targetRecord.isOn
                && targetRecord.beforeTime == 0) { // 处理预测时间

            // Math.random() * 20000 gives 0 to just under 20000, and values below 5000 are raised,
            // so beforeTime ends between 5000 and 19999 ms. It is set only while it is still 0, so
            // a record keeps its offset across reschedules.
            int time = (int) (Math.random() * 20 * 1000);
            if (time < 5000) {
                time = 5000;
            }
            targetRecord.beforeTime = time;
            XmLogger2.d("AlarmRecordManager beforeTime = " + time + ", record: " + targetRecord.toString());
        }
        boolean notify = true;
        if (recentlyTriggerTime > 0 && targetRecord != null) {
            // 优先删除后再重新添加
            alarmManager.cancel(startPendingIntent);
            alarmManager.cancel(forecastPendingIntent);
            notify = !targetRecord.isForecastOn;
            if (!notify) {
                // Falls back to the ring broadcast when the forecast moment has passed but the
                // ring time has not. For example, a ring in 3 s with beforeTime 10000 puts the
                // forecast 7 s in the past, so the ring alarm is armed instead.
                if (recentlyTriggerTime - targetRecord.beforeTime < System.currentTimeMillis()) {
                    if (recentlyTriggerTime > System.currentTimeMillis()) {
                        XmLogger2.d("beforeTime invalid and set recentlyTriggerTime");
                        notify = true;
                    }
                }
            }
            if (!notify) {
                XmLogger2.d("AlarmRecordManager 最终设置时间 = " + formatTime(
                        recentlyTriggerTime - targetRecord.beforeTime));
                setAlarm(recentlyTriggerTime - targetRecord.beforeTime, forecastPendingIntent);
            } else {
                XmLogger2.d("AlarmRecordManager 最终设置时间 = " + formatTime(recentlyTriggerTime));
                setAlarm(recentlyTriggerTime, startPendingIntent);
            }

        } else {
            XmLogger2.d("AlarmRecordManager 无需设置！没有找到可用的闹铃记录");
            // With no enabled record, both broadcasts are cancelled so nothing fires.
            alarmManager.cancel(startPendingIntent);
            alarmManager.cancel(forecastPendingIntent);
        }

    }

    /**
     * A time of 0 or less, or a null intent, arms nothing. API 23 and up uses
     * setExactAndAllowWhileIdle so the alarm also fires in Doze. API 19 to 22 needs setExact
     * because set is inexact there, and older versions use set, which is exact on them.
     */
    private void setAlarm(long recentlyTriggerTime, PendingIntent intent) {
        if (recentlyTriggerTime > 0 && intent != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        recentlyTriggerTime, intent);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                        recentlyTriggerTime, intent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP,
                        recentlyTriggerTime, intent);
            }
        }
    }
}
