/*
 * Carries log entries between processes as explicit broadcasts. sendLog packs the level, tag,
 * message and origin process name into an Intent aimed at this receiver. onReceive unpacks them
 * into RemoteLog.logWithProcess and keeps the original process name. RemoteLog calls sendLog from
 * non-main processes, so the entry goes on from whichever process receives it.
 */
package com.ximalaya.ting.android.remotelog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LogReceiver extends BroadcastReceiver {

    private static final String ACTION_LOG_MESSAGE = "com.ximalaya.ting.android.remotelog.ACTION_LOG_MESSAGE";
    private static final String KEY_LOG_LEVEL = "key_log_level";
    private static final String KEY_LOG_TAG = "key_log_tag";
    private static final String KEY_LOG_MESSAGE = "key_log_message";
    private static final String KEY_PROCESS_NAME = "key_process_name";

    public static void sendLog(Context context, int logLevel, String logTag, String logMsg, String processName) {
        Intent intent = new Intent(ACTION_LOG_MESSAGE);
        // Setting the class makes the broadcast explicit, so only this receiver gets it.
        intent.setClass(context, LogReceiver.class);
        intent.putExtra(KEY_LOG_LEVEL, logLevel);
        intent.putExtra(KEY_LOG_TAG, logTag);
        intent.putExtra(KEY_LOG_MESSAGE, logMsg);
        intent.putExtra(KEY_PROCESS_NAME, processName);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_LOG_MESSAGE.equals(intent.getAction())) {
            // A missing level falls back to Log.DEBUG.
            int logLevel = intent.getIntExtra(KEY_LOG_LEVEL, Log.DEBUG);
            String logTag = intent.getStringExtra(KEY_LOG_TAG);
            String logMsg = intent.getStringExtra(KEY_LOG_MESSAGE);
            String processName = intent.getStringExtra(KEY_PROCESS_NAME);
            RemoteLog.getInstance().logWithProcess(logLevel, logTag, logMsg, processName);
        }
    }
}
