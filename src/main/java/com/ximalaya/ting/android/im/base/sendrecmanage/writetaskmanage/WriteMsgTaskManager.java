/*
 * Queues send tasks and writes them to the connection one at a time on the supplied handler's
 * thread. New and retry tasks from the bus both go through addNewSendTaskToExeDeque, which skips a
 * task already queued or whose token is still tracked. WriteSendTaskRunnable peeks the head and
 * writes it; only when the write succeeds does it remove the task and post itself again while work
 * remains. isWritting keeps at most one write in flight, and writing starts only while the
 * connection state is 2.
 */
package com.ximalaya.ting.android.im.base.sendrecmanage.writetaskmanage;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.im.base.interf.connect.IConnStateChangeCallback;
import com.ximalaya.ting.android.im.base.model.ImSendMsgTask;
import com.ximalaya.ting.android.im.base.model.SendDataMsgWrapper;
import com.ximalaya.ting.android.im.base.sendrecmanage.innereventbus.IMsgManageInnerBus;
import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public class WriteMsgTaskManager implements
        IMsgManageInnerBus.IGetNewSendTaskListener
        , IMsgManageInnerBus.IGetRetrySendTaskListener
        , IConnStateChangeCallback {
    public static final String TAG = "WriteMsgTaskManager";

    private IMsgManageInnerBus mEventBus;
    private Handler mHandler;
    /**
     * Capacity of the deque; addLast on a full deque throws IllegalStateException, which becomes a
     * fail callback with code 10016.
     */
    public static final int TASK_QUEUE_MAX_SIZE = 500;
    private LinkedBlockingDeque<ImSendMsgTask> mWaitWritetaskDeque = new LinkedBlockingDeque<>(TASK_QUEUE_MAX_SIZE);
    /**
     * Tokens of queued tasks, used with the deque for duplicate checks; a token leaves the set on
     * a successful write or when the queue is cleared.
     */
    private CopyOnWriteArraySet<Long> mTaskTokenSet = new CopyOnWriteArraySet<>();

    private int mConnState = 0;
    private String mConnectionName;
    /**
     * Set before a write and reset in both write callbacks; while it is true, any run of the
     * runnable returns at once.
     */
    private AtomicBoolean isWritting = new AtomicBoolean(false);

    public WriteMsgTaskManager(@NonNull IMsgManageInnerBus eventBus,
                               @NonNull Handler handler,
                               @NonNull String connectionName) {
        mConnectionName = connectionName;
        mEventBus = eventBus;
        mHandler = handler;
        mEventBus.registerStateChangeListener(this);
        mEventBus.addGetNewSendTaskListener(this);
        mEventBus.addGetRetrySendTaskListener(this);
    }

    private Runnable WriteSendTaskRunnable = new Runnable() {
        @Override
        public void run() {
            if (isWritting.get() || mWaitWritetaskDeque.isEmpty() || mConnState != 2) {
                return;
            }
            isWritting.set(true);

            // peekFirst rather than poll: the task stays queued until its write succeeds, so a
            // failed write leaves it at the head to be written again on the next run.
            ImSendMsgTask firstTask = mWaitWritetaskDeque.peekFirst();
            if (firstTask == null) {
                isWritting.set(false);
                return;
            }
            ImLogUtil.logSend(mConnectionName, "s3. Get Sendtask From WriteDeque! MsgUniqueId=" + firstTask.token);
            // Waits for its response from before the write: the response can arrive before the writer thread
            // reports the write done.
            if (firstTask.sendType == 0) {
                mEventBus.moveWrittedTaskToConfirmDeque(firstTask);
            }
            mEventBus.sendMsgToConnection(firstTask.msgContent, new SendDataMsgWrapper.IWriteByteMsgCallback() {
                @Override
                public void onSuccess() {
                    ImLogUtil.logSend(mConnectionName, "s4. Write MsgContent To IOWriter Done! MsgUniqueId=" + firstTask.token);
                    isWritting.set(false);
                    // removeFirstOccurrence returns false if the queue was cleared while the write
                    // was in progress (stop or release); that task then gets no after-write
                    // handling.
                    ImSendMsgTask waitingHandleTask = mWaitWritetaskDeque.removeFirstOccurrence(firstTask) ? firstTask : null;
                    mTaskTokenSet.remove(firstTask.token);
                    if (waitingHandleTask != null) {
                        handleAfterWriteToConn(waitingHandleTask);
                    }

                    // Keeps draining the queue; the previous posting is removed first so only one
                    // is pending.
                    if (mHandler != null && !mWaitWritetaskDeque.isEmpty()) {
                        // 防止重复添加
                        mHandler.removeCallbacks(WriteSendTaskRunnable);
                        mHandler.post(WriteSendTaskRunnable);
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    ImLogUtil.logSend(mConnectionName, "s4. Write MsgContent To IOWriter Fail! By " + msg + " MsgUniqueId=" + firstTask.token);
                    isWritting.set(false);
                }
            });
        }
    };

    private void addNewSendTaskToExeDeque(ImSendMsgTask sendTask) {
        ImLogUtil.logSend(mConnectionName, "s2. add NewSendTask To WriteDeque! MsgUniqueId=" + sendTask.token);
        if (!isNewTask(sendTask)) {
            ImLogUtil.logSend(mConnectionName, "s2. add NewSendTask Fail By Not New Task! MsgUniqueId=" + sendTask.token);
            return;
        }
        try {
            // Read before adding: a non-empty deque means a run is already pending or will be
            // reposted after the current successful write.
            boolean wasEmpty = mWaitWritetaskDeque.isEmpty();
            mWaitWritetaskDeque.addLast(sendTask);
            mTaskTokenSet.add(sendTask.token);
            // 只有队列为空的时候，才需要加入处理
            if (wasEmpty && mHandler != null && mConnState == 2) {
                // 防止重复添加
                mHandler.removeCallbacks(WriteSendTaskRunnable);
                mHandler.post(WriteSendTaskRunnable);
            }
        } catch (IllegalStateException e) {
            if (sendTask.resultCallback != null) {
                sendTask.resultCallback.onFail(sendTask.token, 10016, "Write SendTask Failed by " + e.getMessage());
            }
            ImLogUtil.logSend(mConnectionName, "s2. add NewSendTask Fail By ErrMsg!" + e.getMessage() + " MsgUniqueId=" + sendTask.token);
        }
    }

    private void clearTaskQueue() {
        if (mWaitWritetaskDeque.isEmpty()) return;

        // Each queued task is failed with code -100 before the queue and token set are emptied.
        for (ImSendMsgTask task : mWaitWritetaskDeque) {
            if (task.resultCallback != null) {
                task.resultCallback.onFail(task.token, -100, "User Stop This Connection!");
            }
        }
        mWaitWritetaskDeque.clear();
        mTaskTokenSet.clear();
    }

    private void handleAfterWriteToConn(ImSendMsgTask msgTask) {
        switch (msgTask.sendType) {
            case 0:
                // Type 0 waits for a confirmation (from before its write). Type 1 counts as sent once
                // written. Any other type gets no callback.
                break;
            case 1:
                // 写完直接回调发送成功
                if (msgTask.resultCallback != null) {
                    if (mHandler != null) {
                        // The success callback is posted to the handler instead of being called
                        // inside the write callback, with the task's token, a null message and -1.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                msgTask.resultCallback.onSuccess(msgTask.token, null, -1);
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    private boolean isNewTask(ImSendMsgTask sendTask) {
        // A task is new only if the deque holds no equal task and its token is not tracked, so a
        // different task object that reuses a queued token is also refused.
        return !mWaitWritetaskDeque.contains(sendTask) && !mTaskTokenSet.contains(sendTask.token);
    }

    @Override
    public void onGetNewImSendMsg(ImSendMsgTask task) {
        addNewSendTaskToExeDeque(task);
    }

    @Override
    public void onConnStateChanged(int type, String msgForLog) {
        if (type == mConnState) return;
        mConnState = type;

        // Entering state 2 restarts draining unless a write is in flight, in which case its
        // success callback continues the queue.
        if (type == 2) {
            if (!mWaitWritetaskDeque.isEmpty() && mHandler != null && !isWritting.get()) {
                // 防止重复添加
                mHandler.removeCallbacks(WriteSendTaskRunnable);
                mHandler.post(WriteSendTaskRunnable);
            }
        } else {
            // In any other state pending runs are cancelled; a write already started still
            // finishes through its callback.
            if (mHandler != null) {
                mHandler.removeCallbacks(WriteSendTaskRunnable);
            }
        }
    }

    /**
     * Fails and clears queued tasks, then detaches from the bus; stop does the same but stays
     * registered, so later tasks are still accepted.
     */
    public void release() {
        clearTaskQueue();
        if (mEventBus != null) {
            mEventBus.unRegisterStateChangeListener(this);
            mEventBus.removeGetNewSendMsgListener(this);
            mEventBus.removeGetRetrySendTaskListener(this);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void stop() {
        clearTaskQueue();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onGetRetrySendTask(List<ImSendMsgTask> taskList, int taskType, String msgForLog) {
        // A null or empty list is ignored; otherwise tasks are added to the tail in list order,
        // each with the same duplicate check as new tasks.
        if (taskList == null || taskList.isEmpty()) return;
        for (ImSendMsgTask sendMsgTask : taskList) {
            addNewSendTaskToExeDeque(sendMsgTask);
        }
    }
}
