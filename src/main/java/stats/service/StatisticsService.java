/*
 * Base for a statistics pipeline. record passes each entry to a main-looper handler, which stores
 * it in a cache built by the subclass. A dedicated thread waits on a signal slot and uploads
 * cached files through the subclass's upload. Signal 1 means new data, 2 a flush and 3 shutdown,
 * and the slot keeps only the largest pending signal.
 */
package stats.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brilelia.ting.android.statisticsservice.StatisticsListener;
import com.brilelia.ting.android.statisticsservice.bean.RNStatWraper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StatisticsService<E> implements StatisticsListener {

    boolean stopped;
    private boolean enabled;

    private final Handler handler;
    final BlockingSlot signalQueue;
    final Thread worker;

    StatisticsCache<E> store;
    private String cacheName;

    long lastFlushTime;
    int flushIntervalMs;

    final int batchSize;

    AtomicBoolean firstRecord;

    /**
     * Defaults: capacity of 30 records per file, a cap of 60 pending, and a flush every 30000 ms.
     */
    public StatisticsService(Context context, String name) {
        this(context, name, 30, 60, 30000, "");
    }

    public StatisticsService(Context context, String name, int capacity, int batchSize, int flushIntervalMs, String str) {
        this.signalQueue = new BlockingSlot();
        this.enabled = true;
        this.worker = new UploadThread(this, "Record-Statistics-thread");
        this.stopped = false;
        this.lastFlushTime = System.currentTimeMillis();
        this.firstRecord = new AtomicBoolean(true);
        this.handler = new StatisticsHandler(this, Looper.getMainLooper());
        this.cacheName = name;
        this.batchSize = batchSize;
        this.flushIntervalMs = flushIntervalMs;
        // createStore runs inside this constructor, before any subclass field initializers, and
        // must finish before the worker starts and reads store.
        this.store = createStore(context, capacity);
        this.worker.start();
        // Wakes the worker at once so that files left by earlier runs get uploaded.
        this.signalQueue.post(1);
    }

    protected abstract StatisticsCache<E> createStore(Context context, int capacity);

    public void scheduleFlush() {
        if (!this.stopped) {
            this.signalQueue.post(2);
        }
    }

    protected String getCacheName() {
        return this.cacheName;
    }

    /**
     * Dropped silently when stopped or disabled; wrapper records get their timestamp at call time,
     * not when the handler runs.
     */
    protected void record(E log) {
        if (!this.stopped && this.enabled) {
            if (log instanceof RNStatWraper) {
                ((RNStatWraper) log).ts = System.currentTimeMillis();
            }
            this.handler.sendMessage(this.handler.obtainMessage(1002, log));
        }
    }

    protected abstract void upload(String content, UploadCallback callback);

    /**
     * Throws the data away instead of sending it: every pending record and cache file is deleted.
     */
    public void flush() {
        store.clear();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public interface UploadCallback {

        void onResult(int code, int result);
    }
}
