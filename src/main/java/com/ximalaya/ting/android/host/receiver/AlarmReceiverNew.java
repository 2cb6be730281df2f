/*
 * Dispatches on the intent action. The cancel action only removes the snooze notification. Either
 * RN action shows a notification from the intent's extras and then passes the intent on to the RN
 * module. Any other action, including none from a null intent, fires the alarm and schedules the
 * next one.
 */
package com.ximalaya.ting.android.host.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.AlarmNotifier;
import com.ximalaya.ting.android.host.util.AlarmReceiverUtil;

/**
 * 闹钟广播：
 * <ul>
 * <li>取消“稍后提醒”：收起稍后提醒通知；</li>
 * <li>RN 页面设置的闹钟（单次 / 重复）：弹出 alertTitle / alertBody 通知，再交给 RN 模块（恢复重复闹钟、播放 soundPath）；</li>
 * <li>其余为定时闹钟：触发闹钟播放并排定下一次。</li>
 * </ul>
 */
public class AlarmReceiverNew extends BroadcastReceiver {
    public static final String ACTION_CANCEL_ALARM = "com.ximalaya.ting.android.host.activity.alarm.Cancel_Alarm";
    public static final String ACTION_RN_COMMON_ALARM = "com.ximalaya.ting.android.action.RN_COMMON_ALARM";
    public static final String ACTION_RN_REPEAT_ALARM = "com.ximalaya.ting.android.action.RN_REPEAT_ALARM";

    /** AlarmNotifier.showAlarmLaterNotification 的通知 id */
    private static final int LATER_NOTIFICATION_ID = 6;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_CANCEL_ALARM.equals(action)) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(LATER_NOTIFICATION_ID);
            }
            return;
        }
        if (ACTION_RN_COMMON_ALARM.equals(action) || ACTION_RN_REPEAT_ALARM.equals(action)) {
            String title = intent.getStringExtra("alertTitle");
            String body = intent.getStringExtra("alertBody");
            AlarmNotifier.showAlarmNotification(context, title, title, body);
            // The RN call runs after the notification is posted, and its exceptions are caught, so
            // an RN module failure neither undoes the notification nor crashes the receiver.
            try {
                Router.getRNActionRouter().getFunctionAction().onReceiveAlarm(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Any unmatched action lands here, so a broadcast with no action still rings the alarm and
        // reschedules it.
        AlarmReceiverUtil.triggerAlarm(context);
        AlarmNotifier.scheduleNextAlarm(context);
    }
}
