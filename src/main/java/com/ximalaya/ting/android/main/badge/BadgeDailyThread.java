/*
 * Runs the daily badge setup off the calling thread by reading the superscript JSON from remote
 * config and comparing its configId with the one saved in preferences. A changed id cancels the
 * old alarms and clears both saved keys. A new id then has each of its data ranges turned into one
 * random alarm time, which is scheduled and saved. An unchanged id just re-sets the saved alarms.
 * CPU-monitor hooks wrap the whole run, and any failure while parsing or scheduling is printed and
 * passed to the log aspect.
 */
package com.ximalaya.ting.android.main.badge;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

final class BadgeDailyThread extends Thread {
    private static JoinPoint.StaticPart printStackTracePart = null;
    private static JoinPoint.StaticPart runExecutionPart = null;

    static {
        initStaticParts();
    }

    // 切面织入用的连接点
    private static void initStaticParts() {
        // Builds, once per class load, the static join-point descriptions that run() and its catch
        // block hand to CpuAspect and LogAspect.
        Factory factory = new Factory("BadgeDaily.java", BadgeDailyThread.class);
        printStackTracePart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 94);
        runExecutionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.util.badge.BadgeDaily$1", "", "", "", "void"), 52);
    }

    @Override
    public void run() {
        // A fresh join point per run pairs the before and after CPU hooks; the after hook sits in
        // finally so it runs even when the body throws.
        JoinPoint runPoint = Factory.makeJP(runExecutionPart, this, this);
        try {
            CpuAspect.aspectOf().beforeMethodExecution(runPoint);
            Context mContext = BaseApplication.getMyApplicationContext();
            JSONObject superScript = ConfigureCenter.getInstance().getJson("toc", "superscript");
            // A missing or empty config leaves existing alarms and saved state untouched.
            if(superScript != null && !TextUtils.isEmpty(superScript.toString())) {
                try {
                    BaseSharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(mContext);
                    String originConfigId = sp.getString("dailyBadgeConfigId");
                    String newConfigId = "";
                    if(superScript.has("configId")) {
                        // Without a configId, newConfigId stays empty, which clears any saved
                        // state below and schedules nothing.
                        newConfigId = superScript.optString("configId");
                    }

                    // Alarms are cancelled before the keys are removed because cancelAlarms reads
                    // the ids from those preferences.
                    if(!TextUtils.isEmpty(originConfigId) && !originConfigId.equals(newConfigId)) {
                        BadgeAlarmManager.cancelAlarms(mContext);
                        // Clearing the local copy makes the new id count as unseen, so the
                        // scheduling branch runs in this same pass.
                        originConfigId = null;
                        sp.removeByKey("dailyBadgeConfigId");
                        sp.removeByKey("dailyBadgeAlarmIds");
                    }

                    // 重新走接口逻辑
                    if(!TextUtils.isEmpty(newConfigId) && !newConfigId.equals(originConfigId) && superScript.has("data")) {
                        // data holds a JSON array of start/end pairs in seconds, parsed into
                        // AlarmTimeRange objects.
                        String dataStr = superScript.getString("data");
                        Type typeToken = new AlarmRangeTypeToken().getType();
                        List<BadgeAlarmManager.AlarmTimeRange> mAlarmRanges = new Gson().fromJson(dataStr, typeToken);
                        if(!ToolUtil.isEmptyCollects(mAlarmRanges)) {
                            List<Integer> mAlarmIds = new ArrayList<>(mAlarmRanges.size());
                            Random mRand = new Random();
                            for(BadgeAlarmManager.AlarmTimeRange range : mAlarmRanges) {
                                if(range == null) {
                                    continue;
                                }
                                // Picks a second in [start, end): start 100 and end 110 give
                                // nextInt(10), 0 to 9, so 100 to 109. An end not above the start
                                // makes nextInt throw into the catch below, and nothing is saved,
                                // so the next run treats the config as new again.
                                int mNewAlarmTime = mRand.nextInt(range.getEndTime() - range.getStartTime()) + range.getStartTime();
                                BadgeAlarmManager.scheduleAlarm(mNewAlarmTime);
                                // The chosen time is kept as the alarm id because
                                // BadgeAlarmManager uses it as the request code.
                                mAlarmIds.add(mNewAlarmTime);
                            }

                            dataStr = new Gson().toJson(mAlarmIds);
                            // Keys are written only after the loop finishes, so a config whose
                            // scheduling threw is not recorded as done.
                            sp.saveString("dailyBadgeConfigId", newConfigId);
                            sp.saveString("dailyBadgeAlarmIds", dataStr);
                        }
                    } else if (!TextUtils.isEmpty(originConfigId) && newConfigId.equals(originConfigId)) {
                        // 走缓存逻辑
                        BadgeAlarmManager.rescheduleAlarms(mContext);
                    }
                } catch (Exception e) {
                    // The exception is printed and then handed to the log aspect in finally, so
                    // the report goes out even if printing fails.
                    JoinPoint exceptionPoint = Factory.makeJP(printStackTracePart, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().afterPrintStackTrace(exceptionPoint);
                    }
                }
            }
        } finally {
            CpuAspect.aspectOf().afterMethodExecution(runPoint);
        }
    }
}
