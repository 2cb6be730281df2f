/*
 * Samples this process's CPU use on a java.util.Timer and hands each result to a callback as an
 * Upload. init must run first, because startTimer does nothing until started is set;
 * setSampleInterval and setCallback configure the singleton in between. Each SampleTask tick calls
 * collectSample under lock. The first tick after startTimer only stores baselines from
 * CpuStatsReader, and later ticks report the differences since the previous tick along with
 * foreground state, network type and merged extras.
 */
package com.ximalaya.ting.android.cpumonitor;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.ximalaya.ting.android.apmbase.util.AppInfo2;
import com.ximalaya.ting.android.cpumonitor.model.CPUInfo;
import com.ximalaya.ting.android.cpumonitor.model.Upload;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class CpuMonitor {

    static final String THREAD_NAME = "cpu_monitor_thread";
    private static final String TAG = "CPUMonitor";

    /**
     * Thirty minutes in milliseconds: 1000 * 60 * 30 = 1,800,000.
     */
    private static final long DEFAULT_INTERVAL = 1000 * 60 * 30;

    private Timer timer;
    private CpuStatsReader statReader;

    private Context appContext;
    private String appKey;
    private long sampleInterval = DEFAULT_INTERVAL;
    boolean started;
    boolean foreground = false;
    final Object lock = new Object();
    int activityCount = 0;

    private Map<String, Object> extras;

    private OnDataCallback callback;

    private boolean firstRun;
    private int pid = Process.myPid();
    private double lastTotalCpu;
    private double lastOtherCpu;
    private long lastUploadTime;
    private double lastProcessCpu;

    private static class InstanceHolder {
        private static CpuMonitor instance = new CpuMonitor();
    }

    private CpuMonitor() {

    }

    final void collectSample() {
        double sample3 = 0;
        double process1 = 0;
        // On API 26 and up only the jiffies value is read, and the ratio stays 0. Below 26 only
        // the ratio is read, and the jiffies value and its baseline both stay 0, so its delta is
        // 0.
        if (Build.VERSION.SDK_INT >= 26) {
            process1 = statReader.updateProcessJiffies(pid);
        } else {
            sample3 = statReader.computeProcessCpuRatio(pid);
        }
        CPUInfo currentTotalCpu = null;
        if (!firstRun) { // first run: init data for next sample.
            currentTotalCpu = new CPUInfo(process1 - lastProcessCpu,
                    statReader.getProcessUserTime() - lastTotalCpu,
                    statReader.getProcessSystemTime() - lastOtherCpu,
                    sample3);
        } else {
            lastUploadTime = System.currentTimeMillis();
        }
        firstRun = false;

        // Baselines are updated on every tick, so each CPUInfo covers exactly one interval. User
        // time goes into lastTotalCpu and system time into lastOtherCpu.
        lastProcessCpu = process1;
        lastOtherCpu = statReader.getProcessSystemTime();
        lastTotalCpu = statReader.getProcessUserTime();

        if (currentTotalCpu == null) {
            return;
        }

        Map<String, Object> ost = new HashMap<>();
        ost.put("fg", foreground);
        ost.put("net", NetworkType.getNetworkType4(appContext).getName());

        if (extras != null) {

            String kv = null;
            for (Map.Entry<String, Object> e : extras.entrySet()) {
                // Extras are flattened into one string in the map's iteration order, e.g. {a=1,
                // b=2} gives "a=1,b=2"; an empty map adds no "ost" key.
                String currentOst = e.getKey() + "=" + e.getValue();
                if (kv != null) {
                    kv = kv + "," + currentOst;
                } else {
                    kv = currentOst;
                }
            }

            if (kv != null) {
                ost.put("ost", kv);
            }
        }
        long currentTime = System.currentTimeMillis();
        Upload upload = new Upload(
                appKey,
                currentTotalCpu,
                ost,
                lastUploadTime,
                currentTime);
        // The next Upload starts where this one ended. The first window starts at the time stored
        // on the priming tick.
        lastUploadTime = currentTime;

        if (AppInfo2.isDebuggable(appContext)) {
            XmLogger2.log(TAG, upload.serialize());
        }
        if (callback != null) {
            callback.onContent(upload);
        }
    }

    synchronized void startTimer() {
        if (!started) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Forces the next tick to only set baselines, so a restarted timer never reports deltas
        // that span the pause.
        firstRun = true;

        timer = new Timer();

        int delay = 5000;


        // The first tick comes after 5 s, then one every sampleInterval ms.
        timer.schedule(new SampleTask(this), delay, sampleInterval);
    }

    synchronized void stopTimer() {
        if (!started) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    static CpuMonitor getInstance() {
        return CpuMonitor.InstanceHolder.instance;
    }

    synchronized void init(Context context) {
        this.appContext = context;
        this.appKey = AppInfo2.getAppName(context);
        this.statReader = new CpuStatsReader();

        if (context instanceof Application) {
            registerLifecycle((Application) context);
        }
        started = true;
    }

    CpuMonitor setSampleInterval(long sampleInterval) {
        // Values under 5,000 ms are ignored and the previous interval stays, e.g. 3,000 keeps the
        // default 1,800,000.
        if (sampleInterval < 5000) {
            return this;
        }
        this.sampleInterval = sampleInterval;
        return this;
    }

    CpuMonitor setCallback(OnDataCallback callback) {
        this.callback = callback;
        return this;
    }


    /**
     * The first map is kept as passed, not copied, and later calls putAll into that same map, so
     * the caller's map receives those entries too.
     */
    public synchronized CpuMonitor setExtras(Map<String, Object> extras) {
        if (this.extras != null) {
            this.extras.putAll(extras);
        } else {
            this.extras = extras;
        }
        return this;
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ForegroundTracker(this));
    }
}
