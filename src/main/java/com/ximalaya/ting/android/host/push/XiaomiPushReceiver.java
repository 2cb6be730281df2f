/*
 * Handles notification events from the push SDK. An arriving message is parsed into a PushModel
 * and may log a tracking event. A clicked message opens the main activity and carries the raw
 * content. Both handlers return false for a null message; arrival also returns false when the
 * content does not parse.
 */
package com.ximalaya.ting.android.host.push;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.model.push.PushModel;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpushservice.NoOpPushReceiver;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class XiaomiPushReceiver extends NoOpPushReceiver {
    private static final String TAG = "PushMessageReceiver";

    private static int maxRetry = 120;


    @Override
    public boolean onNotificationMessageArrived(Context context, MiPushMessage message) {
        XmLogger2.info(TAG, "onNotificationMessageArrived invoked");

        if (null == message) {
            return false;
        }

        String msgContent = message.getContent();
        PushModel pm = null;
        try {
            // Gson returns null for empty content and throws on malformed JSON; both cases end in
            // the false return below.
            pm = new Gson().fromJson(msgContent, PushModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        XmLogger2.info(TAG, "XiaoMiPushReceiver onNotificationMessageArrived message:" + msgContent);
        if (null == pm) {
            return false;
        }
        recordLiveRecall(pm);
        return true;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, MiPushMessage message) {
        XmLogger2.info(TAG, "onNotificationMessageClicked invoked");

        if (null == message) {
            return false;
        }
        String msgContent = message.getContent();
        // Switches to the application context, which outlives the receiver call that starts the
        // activity.
        context = context.getApplicationContext();
        Intent intent = new Intent();
        // NEW_TASK is needed because the activity is started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("NOTIFICATION", true);
        // Empty content adds no push_message extra; NOTIFICATION and push_provider are always set.
        if (!TextUtils.isEmpty(msgContent)) {
            intent.putExtra("push_message", msgContent);
        }
        intent.putExtra("push_provider", "xiaomi");
        ActivityStarter.startMain(context, intent);
        return true;
    }

    /**
     * Records a tracking event only for message ids of exactly three underscore-separated parts
     * whose middle part is "48". "a_48_123" sends pushType 48 and pushId 123, while "a_47_123" or
     * "48_123" send nothing.
     */
    private void recordLiveRecall(PushModel pm) {
        XmLogger2.info(TAG, "XiaoMiPushReceiver liveRecallStatistics pm:" + pm);
        if (pm == null || android.text.TextUtils.isEmpty(pm.msgId)) {
            return;
        }
        String msgId = pm.msgId;
        try {
            String strings[] = msgId.split("_");
            XmLogger2.info(TAG, "XiaoMiPushReceiver liveRecallStatistics strings:" + strings + ", length:" + strings.length);
            if (strings.length == 3) {
                String pushType = strings[1];
                if (android.text.TextUtils.equals("48", pushType)) {
                    String pushId = strings[2];
                    UserTracking userTracking = new UserTracking();
                    userTracking
                            .putParam("pushType", pushType)
                            .putParam("pushId", pushId)
                            .setID("5914")
                            .statIting("event", "pushReceive");
                }
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so onNotificationMessageArrived still returns
            // true.
            e.printStackTrace();
            XmLogger2.info(TAG, "XiaoMiPushReceiver liveRecallStatistics e:" + e.getMessage());
        }
    }

}
