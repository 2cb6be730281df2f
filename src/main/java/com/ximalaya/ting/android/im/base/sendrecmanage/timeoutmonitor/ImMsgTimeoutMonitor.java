/*
 * Starts a timer for each written message and stops it when a response with the same token comes
 * in; if the timer runs out first, the task reports a timeout to the event bus. The monitor learns
 * of writes, responses and connection state through listeners it registers on the bus in its
 * constructor. The token-keyed task map is filled and emptied by these bus callbacks, while the
 * timers run on the handler's looper. A change to any connection state other than 2 or 3 cancels
 * every pending timer.
 */
package com.ximalaya.ting.android.im.base.sendrecmanage.timeoutmonitor;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.IConnStateChangeCallback;
import com.ximalaya.ting.android.im.base.model.ImSendMsgTask;
import com.ximalaya.ting.android.im.base.sendrecmanage.innereventbus.IMsgManageInnerBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImMsgTimeoutMonitor implements IMsgManageInnerBus.IGetWrittedTaskListener,
        IMsgManageInnerBus.IReceiveContentMessageListener, IConnStateChangeCallback {

    private IMsgManageInnerBus mEventBus;
    private Handler mHandler;
    private Map<Long, ImTimeOutTask> mTimeoutTasks = new ConcurrentHashMap<>();
    private int mConnState = 0;
    private String mConnectionName;

    public ImMsgTimeoutMonitor(@NonNull IMsgManageInnerBus eventBus,
                               @NonNull Handler handler,
                               @NonNull String connectionName) {
        mConnectionName = connectionName;
        mEventBus = eventBus;
        // A Handler of our own on the looper of the supplied handler, so timeouts run on that
        // thread and clearing our callbacks never touches the caller's messages.
        mHandler = new Handler(handler.getLooper()); // 在传入handler的Looper上使用自己的Handler
        mEventBus.registerStateChangeListener(this);
        mEventBus.addGetWrittedTaskListener(this);
        mEventBus.addReceiveContentMessageListener(this);
    }

    @Override
    public void onConnStateChanged(int type, String msgForLog) {
        // Repeated reports of the current state do nothing.
        if (type == mConnState) return;
        mConnState = type;

        if (mTimeoutTasks.isEmpty()) return;

        // In states 2 and 3 pending timers keep running; any other new state cancels every
        // runnable posted on this monitor's own handler and forgets all tasks, so none of them
        // reports a timeout.
        if (type == 2 || type == 3) {
            return;
        } else {
            mHandler.removeCallbacksAndMessages(null);
            mTimeoutTasks.clear();
        }
    }

    @Override
    public void onGetNewWrittedMsg(ImSendMsgTask newWrittedMsgTask) {
        // The timer starts when the write is reported, not when the task is created; for example,
        // with timeoutWaitTime 10000 the timeout is reported 10000 ms after the write unless a
        // matching response arrives first.
        ImTimeOutTask timeOutTask = new ImTimeOutTask(newWrittedMsgTask.token, newWrittedMsgTask.timeoutWaitTime, mEventBus);
        mTimeoutTasks.put(newWrittedMsgTask.token, timeOutTask);
        mHandler.postDelayed(timeOutTask.getTimeOutRunnable(), timeOutTask.getTimeoutWaitTime());
    }

    @Override
    public void onReceiveMessage(long msgToken, Message message, int imMsgEvent) {
        // remove both looks up and forgets the task, so a token with no pending timer is ignored.
        ImTimeOutTask imTimeOutTask = mTimeoutTasks.remove(msgToken);
        if (imTimeOutTask != null && mHandler != null) {
            mHandler.removeCallbacks(imTimeOutTask.getTimeOutRunnable());
        }
    }

    /**
     * Unlike stop, this also detaches from the bus, so later writes start no new timers.
     */
    public void release() {
        if (mEventBus != null) {
            mEventBus.unRegisterStateChangeListener(this);
            mEventBus.removeGetWrittedMsgListener(this);
            mEventBus.removeReceiveContentMessageListener(this);
        }
        mTimeoutTasks.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void stop() {
        mTimeoutTasks.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
