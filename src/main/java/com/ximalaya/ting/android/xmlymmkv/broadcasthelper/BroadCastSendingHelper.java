/*
 * Sends app-private broadcasts for the receivers that BroadCastReceiverHelper registers: one for a
 * single key change and one for a global refresh. Both intents are limited to the app's own
 * package.
 */
package com.ximalaya.ting.android.xmlymmkv.broadcasthelper;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.ximalaya.ting.android.xmlymmkv.broadcasthelper.trigger.TriggerMMKV;

public class BroadCastSendingHelper {
    private static final String TAG = "XmMMKV_" + BroadCastSendingHelper.class.getSimpleName();

    /**
     * Action codes match the receiver helper: 1 is save, 2 delete and 3 update; any other code
     * builds the intent but sends nothing. The value travels inside a Serializable KvMessage, so
     * it must itself be serializable at runtime.
     */
    public static void sendChange(Context context, int action, String key, Object value, int type) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        KvMessage kvMessage = new KvMessage(System.currentTimeMillis());
        kvMessage.key = key;
        kvMessage.value = value;
        kvMessage.type = type;
        intent.putExtra("KV_Serializable", kvMessage);
        switch (action) {
            default:
                return;
            case 3:
                intent.setAction("MMKV_BROADCAST_ACTION_UPDATE");
                context.sendBroadcast(intent);
                return;
            case 2:
                intent.setAction("MMKV_BROADCAST_ACTION_DELETE");
                context.sendBroadcast(intent);
                return;
            case 1:
                break;
        }
        intent.setAction("MMKV_BROADCAST_ACTION_SAVE");
        context.sendBroadcast(intent);
    }

    /**
     * Clears the local trigger store before broadcasting refresh type 10 along with the sender's
     * process id.
     */
    public static void sendRefresh(Context context) {
        TriggerMMKV.getInstance(context).clearLocalKeys();
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.putExtra("GLOBAL_REFRESH_TYE", 10);
        intent.putExtra("key_pid", Process.myPid());
        intent.setAction("MMKV_BROADCAST_ACTION_REFRESH");
        context.sendBroadcast(intent);
    }
}
