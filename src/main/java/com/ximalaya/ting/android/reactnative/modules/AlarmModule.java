/*
 * Lets JavaScript schedule local alarms under the module name "Alarm". scheduleLocalNotification
 * takes one of two paths. The repeating path saves the hour, minute and sorted day list through
 * SleepAlarm and schedules them under a fixed repeat action. The one-shot path builds a broadcast
 * PendingIntent to AlarmReceiverNew, records it in mAlarmTasks and sets a wake-up alarm.
 * cancelRepeatAlarm cancels the repeating kind, while the two notification-cancel methods walk
 * mAlarmTasks.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.host.receiver.AlarmReceiverNew;
import com.ximalaya.ting.android.reactnative.util.RNUtils;
import com.ximalaya.ting.android.reactnative.util.SleepAlarm;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@ReactModule(canOverrideExistingModule = true, name = AlarmModule.NAME)
public class AlarmModule extends ReactContextBaseJavaModule {
  public static final String NAME = "Alarm";

  public AlarmModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public boolean canOverrideExistingModule() {
    return true;
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Only one-shot alarms are added here; repeating alarms go through SleepAlarm, so the
   * list-walking cancel methods never touch them.
   */
  private List<PendingIntent> mAlarmTasks = new ArrayList<>();

  @ReactMethod
  public void cancelAllLocalNotifications() {
    AlarmManager alarm = (AlarmManager) getReactApplicationContext().getSystemService(Context.ALARM_SERVICE);
    for (PendingIntent task : mAlarmTasks) {
      if (task != null) {
        alarm.cancel(task);
      }
    }
  }

  @ReactMethod
  public void cancelRepeatAlarm() {
    SleepAlarm.cancelAlarm(getReactApplicationContext(), "com.ximalaya.ting.android.action.RN_REPEAT_ALARM");
  }

  @ReactMethod
  public void getRepeatAlarmSetting(Promise promise) {
    promise.resolve(SleepAlarm.loadRepeatAlarm(getReactApplicationContext()));
  }

  @ReactMethod
  public void removeAllDeliveredNotifications() {
    AlarmManager alarm = (AlarmManager) getReactApplicationContext().getSystemService(Context.ALARM_SERVICE);
    for (PendingIntent task : mAlarmTasks) {
      if (task != null) {
        alarm.cancel(task);
      }
    }
  }

  private int current = 0;

  /**
   * Pre-increments, so the first code is 1, and each one-shot PendingIntent gets its own request
   * code. Intents sharing an action therefore are not merged by FLAG_UPDATE_CURRENT.
   */
  public int requestCode() {
    return ++current;
  }

  @ReactMethod
  public void scheduleLocalNotification(ReadableMap notification) {
    String alertTitle = RNUtils.getStringValue(notification, "alertTitle");
    String alertBody = RNUtils.getStringValue(notification, "alertBody");
    String soundPath = RNUtils.getStringValue(notification, "soundPath");
    double time = RNUtils.getDoubleValue(notification, "fireDate");
    // fireDate is truncated to a long and used as an RTC_WAKEUP wall-clock time in milliseconds.
    long timeValue = Double.valueOf(time).longValue();

    StringBuilder extraB = new StringBuilder();
    if (notification != null && notification.hasKey("userInfo")) {
      ReadableMap userInfo = notification.getMap("userInfo");
      if (userInfo != null && userInfo.hasKey("extra")) {
        ReadableMap extra = userInfo.getMap("extra");
        // Builds a link from the extra map, for example {a:"1", b:"x"} becomes the prefix plus
        // a=1&b=x& before the trailing ampersand is removed below. Values are not URL-encoded, and
        // the key order follows the HashMap.
        extraB.append("iting://open?");
        HashMap<String, Object> maps = extra.toHashMap();
        Set<String> keys = maps.keySet();
        for (String key : keys) {
          extraB.append(key);
          extraB.append("=");
          extraB.append(maps.get(key));
          extraB.append("&");
        }
        int lastAmpersand = extraB.lastIndexOf("&");
        // An empty extra map leaves no ampersand, so the prefix is kept on its own.
        if (lastAmpersand >= 0) {
          extraB.deleteCharAt(lastAmpersand);
        }
      }
    }
    boolean isCycleAlarm = RNUtils.getBooleanValue(notification, "repeat", false); //是否周期重复闹钟
    if (isCycleAlarm) {
      int hour =  RNUtils.getIntValue(notification, "hour");
      int minute =  RNUtils.getIntValue(notification, "minute");
      // A negative hour or minute, or a day array that is missing, null or empty, ends the call
      // with nothing scheduled and nothing reported to JS.
      if (hour < 0 || minute < 0) {
        return;
      }
      if (!notification.hasKey("day")) {
        return;
      }
      ReadableArray days = notification.getArray("day");
      if (days == null) {
        return;
      }
      int length = days.size();
      if (length == 0) {
        return;
      }
      ArrayList<Integer> dayList;
      // A day entry that cannot be read as an int throws, which is logged and abandons the call.
      // Sorting orders the days ascending, so [5,1,3] becomes [1,3,5].
      try {
        dayList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
          int value = days.getInt(i);
          dayList.add(value);
        }
        Collections.sort(dayList);
      } catch (Exception e) {
        JoinPoint jp = Factory.makeJP(exceptionPoint, this, e);
        try{
          e.printStackTrace();
        } finally {
          LogAspect.getInstance().afterPrintStackTrace(jp);
        }
        return;
      }
      // The setting is saved through SleepAlarm, then scheduled under the same action string that
      // cancelRepeatAlarm passes to SleepAlarm.cancelAlarm.
      SleepAlarm.saveRepeatAlarm(getReactApplicationContext(), alertTitle, alertBody, extraB.toString(), dayList, hour, minute, soundPath);
      SleepAlarm.scheduleAlarm(getReactApplicationContext(), alertTitle, alertBody, extraB.toString(), "com.ximalaya.ting.android.action.RN_REPEAT_ALARM", 2, hour, minute, soundPath, dayList);
    } else {
      Intent intent = new Intent(getReactApplicationContext(), AlarmReceiverNew.class);
      intent.setAction("com.ximalaya.ting.android.action.RN_COMMON_ALARM");
      intent.putExtra("alertTitle", alertTitle);
      intent.putExtra("alertBody", alertBody);
      intent.putExtra("iting_url", extraB.toString());
      // soundPath is attached only when non-empty, so the receiver sees no extra instead of an
      // empty one.
      if (!TextUtils.isEmpty(soundPath)) {
        intent.putExtra("soundPath", soundPath);
      }

      PendingIntent pi =
          PendingIntent.getBroadcast( getReactApplicationContext(),
              requestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
      mAlarmTasks.add(pi);

// 一次性定时器
      AlarmManager alarm = (AlarmManager) getReactApplicationContext().getSystemService(Context.ALARM_SERVICE);
      // Cancelling first clears any alarm already set with an equal PendingIntent before the new
      // time is set.
      alarm.cancel(pi);
      // From KitKat on, plain set may be deferred by the system, so setExact is used there; older
      // releases use set.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        alarm.setExact(AlarmManager.RTC_WAKEUP, timeValue, pi);
      } else {
        alarm.set(AlarmManager.RTC_WAKEUP, timeValue, pi);
      }
    }
  }

  private static JoinPoint.StaticPart exceptionPoint = null;
  private static void initJoinPoints() {
    Factory factory = new Factory("AlarmModule.java", AlarmModule.class);
    exceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 96);
  }

  static {
    initJoinPoints();
  }
}
