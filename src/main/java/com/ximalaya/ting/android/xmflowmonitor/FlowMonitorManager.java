/*
 * Measures network traffic for the app's uid through TrafficStats counters within a single
 * process-wide instance. startSnapshot records start counters and finishSnapshot stores the rx and
 * tx deltas when both are positive. A Timer runs FlowMonitorTask every interval to flush the
 * stored records, turning each into a FlowUploadData for the data callback. init must succeed with
 * a nonzero uid before start or the snapshot methods do anything. stop cancels the timer, closes
 * any open snapshot and flushes what remains.
 */
package com.ximalaya.ting.android.xmflowmonitor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;

import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 流量监控
 * 监听网络变化广播：wifi、移动网络
 */
public class FlowMonitorManager {
    /**
     * Thirty minutes, or 1,800,000 ms, used unless setInterval receives a value above 5,000.
     */
    private static final int DEFAULT_INTERVAL_MS = 30 * 60 * 1000;

    private static final String TAG = "FlowMonitorManager";

    private int interval = DEFAULT_INTERVAL_MS;
    private int uid;
    private volatile boolean initialized = false;
    private List<TrafficSnapshot> records = new ArrayList<>();
    private Context appContext;
    private NetWorkChangeReceiver receiver;
    private Timer timer;
    private OnDataCallback dataCallback;
    private TrafficSnapshot snapshot;
    /**
     * This flag starts true, so the first timer run skips the flush. That run fires at once
     * because the timer is scheduled with delay 0, and FlowMonitorTask clears the flag after each
     * run.
     */
    static boolean skipNextPoll = true;
    /**
     * Static and volatile, so at most one snapshot is open at a time, shared across threads.
     */
    private static volatile boolean snapshotActive = false;

    private FlowMonitorManager() {
    }

    public static FlowMonitorManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void registerNetworkReceiver(Context context) {

        XmLogger2.log(TAG, "registerReceiver");
        receiver = new NetWorkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // registerReceiver returns the current sticky broadcast matching the filter, or null, and
        // it is only logged.
        Intent intent = context.registerReceiver(receiver, filter);
        XmLogger2.log(TAG, "intent: " + intent);
    }

    private void unregisterNetworkReceiver(Context context) {
        XmLogger2.log(TAG, "unregisterReceiver 0");
        if (receiver == null) {
            return;
        }
        try {
            XmLogger2.log(TAG, "unregisterReceiver 1");
            context.unregisterReceiver(receiver);
            XmLogger2.log(TAG, "unregisterReceiver 2");
        } catch (Throwable e) {
            XmLogger2.log(TAG, "unregisterReceiver 3 " + e);
            e.printStackTrace();
        }
        // receiver is cleared even if unregistering threw, so a later init registers a fresh one.
        receiver = null;
    }

    public FlowMonitorManager setInterval(int millis) {
        // Values of 5,000 ms or less are ignored and the previous interval is kept, for example
        // setInterval(3000) leaves the 30-minute default.
        if (millis > 5 * 1000) {
            this.interval = millis;
        }
        return this;
    }

    /**
     * appContext is replaced on every call, but the receiver is registered only when none is. A uid of 0
     * leaves the manager uninitialized, so start and the snapshot calls then do nothing.
     */
    public synchronized FlowMonitorManager init(Context context) {
        if (context == null)
            return this;
        this.appContext = context.getApplicationContext();
        if (initialized) {
            if (receiver == null) {
                registerNetworkReceiver(appContext);
            }
            return this;
        }
        // getAppUid returns 0 when reading ApplicationInfo throws.
        uid = getAppUid(context);
        if (uid == 0) {
            return this;
        }
        XmLogger2.log(TAG, "init time " + System.currentTimeMillis());
        initialized = true;
        registerNetworkReceiver(appContext);
        XmLogger2.log(TAG, "init after");
        return this;
    }

    private int getAppUid(Context context) {
        try {
            int uid = context.getApplicationInfo().uid;
            return uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public synchronized void start() {
        if (initialized) {
            timer = new Timer();
            // The first run fires at once and later runs follow every interval ms. The interval is
            // read here, so changing it afterwards has no effect until the next start.
            timer.schedule(new FlowMonitorTask(this), 0, interval);
        }
    }

    public void stop() {
        // A null appContext means init never received a context, so there is nothing to stop.
        if (appContext == null) return;
        if (initialized) {
            unregisterNetworkReceiver(appContext);
            if (timer != null) {
                timer.purge();
                timer.cancel();
                timer = null;
            }
        }
        // The open snapshot is closed before flushing so its delta is included in the final
        // dispatch.
        finishSnapshot();
        flushRecords();
        // Both static flags are reset so that a later start opens fresh snapshots.
        snapshotActive = false;
        NetWorkChangeReceiver.active = false;
    }

    public synchronized void startSnapshot() {
        // Calls while a snapshot is already open are ignored, keeping the original start counters.
        if (initialized && !snapshotActive) {
            takeSnapshot();
            snapshotActive = true;
        }
    }

    public synchronized void finishSnapshot() {
        if (initialized && snapshot != null && snapshotActive) {
            recordTrafficDelta();
            snapshotActive = false;
        }
    }

    private void takeSnapshot() {
        // A new object is created on each call, so a snapshot already stored in records is never
        // changed afterwards.
        snapshot = new TrafficSnapshot();
        snapshot.timeStart = System.currentTimeMillis();
        snapshot.rxStartBytes = TrafficStats.getUidRxBytes(uid);
        snapshot.txStartBytes = TrafficStats.getUidTxBytes(uid);
    }

    private void recordTrafficDelta() {

        snapshot.timeEnd = System.currentTimeMillis();
        snapshot.rxEndBytes = TrafficStats.getUidRxBytes(uid);
        snapshot.txEndBytes = TrafficStats.getUidTxBytes(uid);
        snapshot.rxDelta = snapshot.rxEndBytes - snapshot.rxStartBytes;
        snapshot.txDelta = snapshot.txEndBytes - snapshot.txStartBytes;
        // Both directions must grow. For example, rx going from 1000 to 1500 and tx from 200 to
        // 260 gives 500 and 60 and is stored, while a tx delta of 0 drops the snapshot.
        if (snapshot.rxDelta > 0 && snapshot.txDelta > 0) {
            records.add(snapshot);
            XmLogger2.log(TAG, "rxbytes = " + snapshot.rxDelta + " txbytes = " + snapshot.txDelta);
        }
    }

    final synchronized void flushRecords() {
        // With no stored records but an open snapshot, the traffic so far is recorded and a new
        // snapshot started, so the measurement continues without a gap. If the delta is not
        // positive, the same snapshot stays open and later measures again from its original start.
        if (records.size() <= 0) {
            if (!snapshotActive) return;
            if (snapshot == null || !initialized) return;
            recordTrafficDelta();
            if (snapshot.rxDelta <= 0 || snapshot.txDelta <= 0) return;
            // 当前快照已记录，开始新的快照
            takeSnapshot();
        }
        // These totals are only logged. Each record is dispatched separately.
        long rxbytes = 0, txbytes = 0, totalMobileBytes = 0;
        for (TrafficSnapshot snapshot : records) {
            rxbytes += snapshot.rxDelta;
            txbytes += snapshot.txDelta;
        }
        totalMobileBytes = rxbytes + txbytes;
        XmLogger2.log(TAG, "totalMobileBytes = " + totalMobileBytes);
        // A copy is dispatched so that clearing the list does not affect the callback's iteration.
        // Records are cleared even when no callback is set.
        dispatchRecords(new ArrayList<>(records));
        records.clear();
    }

    public FlowMonitorManager setDataCallback(OnDataCallback callback) {
        this.dataCallback = callback;
        return this;
    }

    private static class InstanceHolder {
        /**
         * The holder class creates the instance lazily on first use, and class loading makes that
         * creation thread-safe.
         */
        private static FlowMonitorManager INSTANCE = new FlowMonitorManager();
    }

    private void dispatchRecords(List<TrafficSnapshot> records) {
        if (records == null || records.size() == 0)
            return;
        for (TrafficSnapshot snapshot : records) {
            FlowUploadData data = new FlowUploadData();
            data.timeStart = snapshot.timeStart;
            data.timeEnd = snapshot.timeEnd;
            // trafficCost is rx plus tx, for example 500 + 60 = 560 bytes.
            data.trafficCost = snapshot.txDelta + snapshot.rxDelta;
            if (this.dataCallback != null) {
                dataCallback.onData(data);
            }
        }
    }

}
