/*
 * Batches statistics wrappers and posts them as JSON. enqueue and flush are synchronized on the
 * singleton, and each drains the pending list into one batch: enqueue once it holds ten items,
 * flush whenever it holds any. A HandlerThread's StatisticsHandler is sent a delayed MSG_FLUSH
 * that is armed at construction and re-armed after each rescheduling batch or empty flush. Each
 * batch is serialised by AsyncGson with a StatisticsResultCallback bound to this poster. onUpdate
 * posts a JSON string through the router's IXdcsPost service.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.brilelia.ting.android.statisticsservice.bean.StatDataSuite;
import com.brilelia.ting.android.statisticsservice.bean.StatWraper;

import java.util.ArrayList;
import java.util.List;

public class StatisticsPoster {
    /**
     * The holder class creates the single instance on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static StatisticsPoster instance = new StatisticsPoster();
    }

    public static StatisticsPoster getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Guarded by this object's monitor, since enqueue and flush are both synchronized.
     */
    private List<StatWraper> pending = new ArrayList<>();

    private HandlerThread postThread = new HandlerThread("JsSdkPost");
    private Handler handler;
    private static final String TAG = "StatisticsPoster";
    private static final int MSG_FLUSH = 1;
    private static final int MAX_BATCH_SIZE = 10;
    /**
     * Delay in milliseconds: 10 000 in debug builds, 30 000 otherwise.
     */
    private static final int flushDelay = ConstantsOpenSdk.isDebug ? 10 * 1000 : 30 * 1000;

    private StatisticsPoster() {
        // The thread is started first because HandlerThread.getLooper returns null for a thread
        // that is not alive. The first flush is scheduled at once, so the timer runs from
        // construction.
        postThread.start();
        handler = new StatisticsHandler(this, postThread.getLooper());
        handler.sendEmptyMessageDelayed(MSG_FLUSH, flushDelay);
    }


    public synchronized void enqueue(StatWraper statWrapper) {
        pending.add(statWrapper);
        // Example: the tenth enqueue sees a size of 10 >= 10, so it copies all ten items, clears
        // the list and sends them with the flush timer restarted.
        if (pending.size() >= MAX_BATCH_SIZE) {
            List<StatWraper> tmp = new ArrayList<>(pending);
            pending.clear();
            sendBatch(new ArrayList<>(tmp), true);
        }
    }

    public synchronized void flush(boolean shouldFlushAfter) {
        if (pending.size() > 0) {
            List<StatWraper> tmp = new ArrayList<>(pending);
            pending.clear();
            sendBatch(new ArrayList<>(tmp), shouldFlushAfter);
        } else {
            // An empty flush only re-arms the timer so the periodic check keeps going. Removing
            // the old message first keeps at most one MSG_FLUSH queued.
            if (handler.hasMessages(MSG_FLUSH)) {
                handler.removeMessages(MSG_FLUSH);
            }
            handler.sendEmptyMessageDelayed(MSG_FLUSH, flushDelay);
        }
    }

    /**
     * Runs inside the caller's lock. The list becomes the events array of a StatDataSuite, and
     * serialisation is handed off to AsyncGson.
     */
    private void sendBatch(List<StatWraper> batch, boolean shouldFlushAfter) {
        StatWraper[] statWrappers = batch.toArray(new StatWraper[batch.size()]);
        StatDataSuite<StatWraper> statDataSuite = new StatDataSuite<>();
        statDataSuite.events = statWrappers;
        new AsyncGson<StatDataSuite<StatWraper>>().toJson(
                statDataSuite, new StatisticsResultCallback(this)
        );
        // When shouldFlushAfter is false, no new flush is scheduled here.
        if (shouldFlushAfter) {
            if (handler.hasMessages(MSG_FLUSH)) {
                handler.removeMessages(MSG_FLUSH);
            }
            handler.sendEmptyMessageDelayed(MSG_FLUSH, flushDelay);
        }
    }

    /**
     * The batch, serialised, goes out as it is.
     */
    void onUpdate(String json) {
        reportError(json);
    }

    /**
     * Posts str to the error-info URL from UrlConstants. If the router has no IXdcsPost service,
     * the data is dropped without notice.
     */
    private void reportError(String str) {
        IXdcsPost iXdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
        if (iXdcsPost != null) {
            iXdcsPost.postXdcsJsonData(
                    UrlConstants.getInstanse().getPostErrorInfo(),
                    str,
                    new StatisticsPostCallback(this));
        }
    }
}
