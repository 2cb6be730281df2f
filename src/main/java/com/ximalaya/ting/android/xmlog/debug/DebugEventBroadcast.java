/*
 * Carries debug log text from other processes to the main process, and switches debug logging on
 * or off by broadcast. sendContent sends the text stamped with a nano time. The single receiver,
 * registered in the main process, hands that text to LogDebugger.onLog, and a toggle broadcast
 * sets LogDebugger.isDebugEnable.
 */
package com.ximalaya.ting.android.xmlog.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmutil.ProcessUtil;

public class DebugEventBroadcast extends BroadcastReceiver {
    public static final String EVENT_ACTION = "DEBUG_TRACE_EVENT_ACTION";
    public static final String EVENT_TOGGLE = "DEBUG_TRACE_TOGGLE_ACTION";

    /**
     * One receiver per process; once it is set, later registerMain calls do nothing.
     */
    private static DebugEventBroadcast receiver;
    /**
     * Time stamp of the last content broadcast that was handled, kept so a repeat of the same
     * broadcast is skipped.
     */
    private long lastHandleDataTime = 0;

    public static void registerMain(Context context) {
        if (receiver != null) return;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EVENT_ACTION);
        intentFilter.addAction(EVENT_TOGGLE);
        receiver = new DebugEventBroadcast();
        context.registerReceiver(receiver, intentFilter);
    }

    public static void sendContent(Context context, String data) {
        Intent intent = new Intent(EVENT_ACTION);
        intent.putExtra("data", data);
        intent.putExtra("time", System.nanoTime());
        context.sendBroadcast(intent);
    }

    @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        long time = intent.getLongExtra("time", -1);
        if (EVENT_ACTION.equals(action)) {
            boolean isMainProcess = ProcessUtil.isMainProcess(context);
            if (isMainProcess) {
                String data = intent.getStringExtra("data");
                // Empty data is dropped, and so is a broadcast whose time equals the last handled
                // one; a missing time reads as -1.
                if (!TextUtils.isEmpty(data) && lastHandleDataTime != time) {
                    LogDebugger.onLog(data);
                    lastHandleDataTime = time;
                }
            }
        } else if (EVENT_TOGGLE.equals(action)) {
            // A toggle broadcast without an enable extra turns debug logging off.
            LogDebugger.isDebugEnable = intent.getBooleanExtra("enable", false);
        }
    }
}
