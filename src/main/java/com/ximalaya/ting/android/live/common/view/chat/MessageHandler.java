/*
 * Batches incoming messages and hands the whole queue to a displayer, either at once or 500 ms
 * later through a main-looper Handler. Adds go into a lock-guarded queue, and each add then
 * compares the time since the previous add with a 200 ms minimum. An add that comes too soon
 * schedules at most one delayed flush per 500 ms window.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class MessageHandler<T> {
    private static final int MAX_QUEUE_SIZE = 1000;
    private static final long UI_DELAY_MS = 500l;
    // 此时间段内不能调UI
    private static final long MIN_UPDATE_INTERVAL_MS = 200l;
    // 未处理的新消息，延迟此时间后加到view
    private static final long DELAY_POST_MS = 500l;
    private static final int MAX_TIMEOUT_QUEUE_SIZE = 1000;
    private static final int MIN_BATCH_SIZE = 5;

    private List<T> queue;
    // 超时队列
    private List<T> timeoutQueue;
    // 标识上一次检查并展示到ui的时间
    private long lastAddTime;
    // 标识上一次延迟调用ui的时间
    private long lastDelayPostTime;
    int count;
    public final String tag = "MessageHandler";

    /**
     * Held only while enqueue creates or appends to the queue.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private Handler handler = new Handler(Looper.getMainLooper());
    private IMessageDisplayer<T> displayer;
    private Runnable updateRunnable = new NoMessageCheckRunnable(this);
    private Runnable delayedUpdateRunnable = new AddMessageToListRunnable(this);

    public MessageHandler() {

    }

    /**
     * 返回距上一次延迟投递的时间差
     */
    private long getTimeSinceLastDelay() {
        return System.currentTimeMillis() - lastDelayPostTime;
    }

    /**
     * 返回距上一次加入ui的时间差
     */
    final long getTimeSinceLastAdd() {
        return System.currentTimeMillis() - lastAddTime;
    }

    /**
     * 检查现在能否立即更新ui
     */
    private void checkIntervalAndUpdateUI() {
        // lastAddTime is updated on every add, before the check, so the 200 ms gap is measured
        // between consecutive adds. With adds at 0, 150 and 300 ms, the first flushes at once and
        // the other two are delayed.
        long m = getTimeSinceLastAdd();
        lastAddTime = System.currentTimeMillis();
        log("s5 checkIntervalAndCallbackUI time to last add to ui: " + m);
        // 当前未到最小更新时间，延迟处理
        if (m < MIN_UPDATE_INTERVAL_MS) {
            log("s6 checkIntervalAndCallbackUI too quick, delay");
            delayPostLastMsg();
        } else { // 直接回调ui
            log("s6 checkIntervalAndCallbackUI add to ui: " + m);
            addAllMessageToUI();
        }
    }

    final void delayPostLastMsg() {
        long n2 = getTimeSinceLastDelay();
        log("s7 delayPostLastMsgInterval time to last delay post: " + n2);
        // 距上次延迟投递超过一定时间，重新延迟投递，并更新上一次延迟投递的时间
        if (n2 > DELAY_POST_MS) {
            log("s7 delayPostLastMsgInterval post msg to updateUI, after " + DELAY_POST_MS);
            handler.removeCallbacks(delayedUpdateRunnable);
            handler.postDelayed(delayedUpdateRunnable, DELAY_POST_MS);
            lastDelayPostTime = System.currentTimeMillis();
        }
    }

    private void enqueue(List<T> list) throws InterruptedException {
        if (null == list) {
            return;
        }
        if (queue != null)
            log("s1 enqueue " + queue.size());
        lock.lockInterruptibly();
        try {
            if (null == queue) {
                queue = new LinkedList<>();
            }
            queue.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
            LiveHelper.printException(e);
        } finally {
            lock.unlock();
        }
    }

    void log(String s) {
        LiveHelper.Logger2.log(tag + "]" + s);
    }

    // 添加批量消息
    public void add(List<T> list) {
        if (null == list) {
            return;
        }
        try {
            enqueue(list);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        checkIntervalAndUpdateUI();
    }

    private void enqueueTimeout(List<T> list) {
        if (null == list) {
            return;
        }
        log("s4 enqueueTimeoutQueue, " + list.size());
        if (timeoutQueue == null) {
            timeoutQueue = new LinkedList<>();
        }
        timeoutQueue.addAll(list);
    }

    public MessageHandler<T> add(T msg) {
        // Wraps one message in a new list; null is ignored, and this is returned for chaining.
        if (msg == null) return this;
        List<T> msgList = new ArrayList<>();
        msgList.add(msg);
        add(msgList);
        return this;
    }

    final void addAllMessageToUI() {
        log("s9 addAllMessageToUI: " + getTimeSinceLastAdd());
        if (null != displayer) {
            // The displayer receives the queue itself, which is emptied right after the call, so
            // it must copy anything it keeps. With no displayer set, messages stay queued.
            displayer.onMessageDisplay(queue);
            queue.clear();
        }
    }

    public MessageHandler<T> setMessageDisplayer(IMessageDisplayer<T> displayer) {
        this.displayer = displayer;
        return this;
    }


    public interface IMessageDisplayer<T> {
        void onMessageDisplay(List<T> list);
    }
}
