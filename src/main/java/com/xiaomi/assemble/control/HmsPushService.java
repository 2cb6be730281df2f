/*
 * Receives HMS callbacks. New tokens go to HmsPushManager.uploadTokenIfNeed, messages whose data
 * string is non-empty are passed to HWPushHelper as pass-through messages, and messages with empty
 * data are only logged.
 */
package com.xiaomi.assemble.control;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.xiaomi.mipush.sdk.HWPushHelper;

public class HmsPushService extends HmsMessageService {
    private static final String TAG = "ASSEMBLE_PUSH-hps";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        HmsPushManager.uploadTokenIfNeed(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Log.i(TAG, "message received..." + message.getMessageId());
        if (message.getData().length() > 0) {
            HWPushHelper.notifyHmsPassThoughMessageArrived(this, message.getData());
        }
    }
}
