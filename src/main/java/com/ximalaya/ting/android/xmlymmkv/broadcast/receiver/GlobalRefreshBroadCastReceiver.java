/*
 * Coordinates a two-phase key refresh across processes. On type 10, each receiving process stores
 * its save, delete and update key sets in TriggerMMKV under names suffixed with its pid. The
 * process named by the "key_pid" extra then waits 15 ms, clears the global keys, unions every
 * process's local entries by prefix into three global entries, and broadcasts type 11. On type 11,
 * each process resets its refresh type to 0 and logs its key cache. Each step runs on a fresh
 * thread rather than inside onReceive.
 */
package com.ximalaya.ting.android.xmlymmkv.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.ximalaya.ting.android.xmlymmkv.broadcasthelper.trigger.KeySets;
import com.ximalaya.ting.android.xmlymmkv.broadcasthelper.trigger.TriggerMMKV;

import java.util.HashSet;

public class GlobalRefreshBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = "XmMMKV_RefreshBroadCastReceiver";//最大23位

    public final static String ACTION_REFRESH = "MMKV_BROADCAST_ACTION_REFRESH";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG.substring(0, 23), "onReceive");
        // A new thread per broadcast keeps the TriggerMMKV reads and writes off the thread that
        // delivers onReceive, which only logs and returns.
        Thread workThread = new Thread(new WorkRunnable(context, intent));
        workThread.start();
    }

    /**
     * Runs only in the process that started the refresh, after the local entries of the processes
     * receiving the type-10 broadcast have had a short time to be written.
     */
    class LocalToGlobalRunnable implements Runnable {

        private TriggerMMKV trigger;

        private Context context;

        public LocalToGlobalRunnable(Context mContext) {
            context = mContext;
            trigger = TriggerMMKV.getInstance(context);
        }

        /**
         * Entries are grouped by prefix. For example, key_save1201 holding {a,b} and key_save1305
         * holding {b,c} become a global key_save of {a,b,c}, and the HashSets drop the duplicate
         * b.
         */
        private void mergeKeys() {
            String[] keys = trigger.getLocalStoreKeys();
            HashSet<String> allSaveKeys = new HashSet<>();
            HashSet<String> allDeleteKeys = new HashSet<>();
            HashSet<String> allUpdateKeys = new HashSet<>();

            for (String key : keys) {
                if (key.startsWith("key_save")) {
                    allSaveKeys.addAll(trigger.getLocalTriggerKeys(key));
                }

                if (key.startsWith("key_delete")) {
                    allDeleteKeys.addAll(trigger.getLocalTriggerKeys(key));
                }

                if (key.startsWith("key_update")) {
                    allUpdateKeys.addAll(trigger.getLocalTriggerKeys(key));
                }
            }

            trigger.saveGlobalKeys("key_save", allSaveKeys);
            trigger.saveGlobalKeys("key_delete", allDeleteKeys);
            trigger.saveGlobalKeys("key_update", allUpdateKeys);
        }

        @Override
        public void run() {
            try {
                // The 15 ms pause leaves other processes, which handle the same type-10 broadcast
                // in parallel, time to save their local keys before mergeKeys reads them.
                Thread.sleep(15L);
            }
            catch (Exception e) {
                Log.e(TAG.substring(0, 23), e.getMessage());
            }

            trigger.clearGlobalKeys();
            mergeKeys();
            Intent mIntent = new Intent();
            // Type 11 tells every receiving process that the global entries are written;
            // WorkRunnable answers it by resetting the refresh type.
            mIntent.putExtra("GLOBAL_REFRESH_TYE", 11);
            mIntent.setAction(ACTION_REFRESH);
            context.sendBroadcast(mIntent);
        }
    }

    class WorkRunnable implements Runnable {
        private Context context;

        private Intent intent;

        public WorkRunnable(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            // With no extra the type is 0, which matches neither branch, so the runnable ends
            // without doing anything.
            int type = intent.getIntExtra("GLOBAL_REFRESH_TYE", 0);
            Log.i(TAG.substring(0, 23), "Type: " + type);
            // 10: 保存本进程的key，由触发进程合并为全局；11: 合并完成后刷新
            if (10 == type) {
                int pid = Process.myPid();
                // The pid suffix, as in key_save4321, keeps each process's entries apart so none
                // overwrites another, and it lets mergeKeys find them all by the shared prefix.
                TriggerMMKV.getInstance(context).saveLocalKeys("key_save" + pid, KeySets.saveKeys);
                TriggerMMKV.getInstance(context).saveLocalKeys("key_delete" + pid, KeySets.deleteKeys);
                TriggerMMKV.getInstance(context).saveLocalKeys("key_update" + pid, KeySets.updateKeys);

                // With no key_pid extra the default is this process's own pid, so every receiving
                // process would start a merge; with the extra, only the named process does.
                int triggerPId = intent.getIntExtra("key_pid", pid);
                if (pid == triggerPId) {
                    Thread workThread = new Thread(new LocalToGlobalRunnable(context));
                    workThread.start();
                }
            }
            else if (11 == type) {
                KeySets.setRefreshType(context, 0);
                Log.i(TAG.substring(0, 23),
                    "UID: " + Process.myPid() + "   save:" + KeySets.keyCache.toString());
            }
        }
    }
}
