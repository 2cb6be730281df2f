/*
 * Tracks sent messages that await a server response, keyed by token, and settles each one as
 * success, retry or failure. Written tasks arrive through onGetNewWrittedMsg, and onReceiveMessage
 * completes them by id. onGetTaskTimeOut, and a change to a state outside 2 and 3, either send
 * tasks back for retry through the event bus or fail them once failedCount reaches maxRetryCount.
 * The constructor registers this object on the bus for all four events, and release unregisters it
 * and fails whatever is still waiting. APM timing is uploaded only for first-try successes and
 * first timeouts.
 */
package com.ximalaya.ting.android.im.base.sendrecmanage.confrimtaskmanage;

import androidx.annotation.NonNull;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.IConnStateChangeCallback;
import com.ximalaya.ting.android.im.base.model.ImSendMsgTask;
import com.ximalaya.ting.android.im.base.model.apm.ImNetApmInfo;
import com.ximalaya.ting.android.im.base.sendrecmanage.innereventbus.IMsgManageInnerBus;
import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ConfirmMsgTaskManager implements IMsgManageInnerBus.IGetWrittedTaskListener,
        IMsgManageInnerBus.IReceiveContentMessageListener, IMsgManageInnerBus.IGetTaskTimeOutListener,
        IConnStateChangeCallback {
    public static final String TAG = "ConfirmMsgTaskManager";
    public static final int TASK_QUEUE_MAX_SIZE = 500;
    /**
     * The key is the task token, which is also the unique id that responses and timeouts use to
     * find the task. 500 is only the initial capacity, not an enforced limit.
     */
    private ConcurrentHashMap<Long, ImSendMsgTask> mMsgTaskMap = new ConcurrentHashMap<>(TASK_QUEUE_MAX_SIZE);
    /**
     * The last state seen. It starts at 0, so a first notification of 0 is ignored as unchanged.
     */
    private int mConnState = 0;
    private String mConnectionName;
    private IMsgManageInnerBus mEventBus;

    public ConfirmMsgTaskManager(@NonNull IMsgManageInnerBus eventBus, @NonNull String connectionName) {
        this.mConnectionName = connectionName;
        this.mEventBus = eventBus;
        this.mEventBus.registerStateChangeListener(this);
        this.mEventBus.addGetWrittedTaskListener(this);
        this.mEventBus.addReceiveContentMessageListener(this);
        this.mEventBus.addGetTaskTimeOutListener(this);
    }

    private void clearTaskMap() {
        if (mMsgTaskMap.isEmpty()) {
            return;
        }
        // Each remaining task's callback gets onFail with code -100 before the map is emptied, so
        // no caller is left waiting.
        for (Long token : ((AbstractMap<Long, ImSendMsgTask>) mMsgTaskMap).keySet()) {
            ImSendMsgTask task = mMsgTaskMap.get(token);
            if (task.resultCallback != null) {
                task.resultCallback.onFail(task.token, -100, "User Stop This Connection!");
            }
        }
        mMsgTaskMap.clear();
    }

    @Override
    public void onConnStateChanged(int newState, String connectionName) {
        // Repeated notifications of the same state are ignored, so the handling below runs once
        // per change.
        if (newState == mConnState) {
            return;
        }

        mConnState = newState;
        // states 2 and 3 count as connected
        boolean isConnectedFinal = (mConnState == 2 || mConnState == 3);
        if (!isConnectedFinal && !mMsgTaskMap.isEmpty()) {
            long nowTime = System.currentTimeMillis();
            ArrayList<ImSendMsgTask> tasksWantReSend = new ArrayList<>();
            for (ImSendMsgTask failedTask : mMsgTaskMap.values()) {
                if (failedTask == null) {
                    continue;
                }
                // A task only gains a failure if it waited longer than its threshold. For example,
                // with entry at 1000, now at 4000 and a threshold of 2000, the wait is 3000, so
                // failedCount rises by one. Tasks that already reached maxRetryCount fail even
                // without this increment.
                long waitTime = nowTime - failedTask.momentEnterConfirmMap;
                if (waitTime > failedTask.failTimeThreshold) {
                    failedTask.failedCount += 1;
                }
                if (failedTask.failedCount >= failedTask.maxRetryCount) {
                    if (failedTask.resultCallback != null) {
                        failedTask.resultCallback.onFail(failedTask.token, 10015, "Wait Response Connection Lose Link!");
                    }
                } else {
                    tasksWantReSend.add(failedTask);
                }
            }
            // The map is emptied whether tasks failed or were queued for resend, so nothing stays
            // waiting on the lost connection.
            mMsgTaskMap.clear();

            if (!tasksWantReSend.isEmpty()) {
                // All resend requests go to the bus in one batch call.
                mEventBus.requestRetrySendTask(tasksWantReSend, 10014, "ReSend Because Connection Lose Link!");
            }
        }
    }

    @Override
    public void onGetNewWrittedMsg(ImSendMsgTask task) {
        // The entry time drives both the wait check on disconnect and the APM start time.
        task.momentEnterConfirmMap = System.currentTimeMillis();
        // put replaces any task already stored under the same token.
        mMsgTaskMap.put(task.token, task);
    }

    @Override
    public void onGetTaskTimeOut(long token) {
        // Removing here makes timeout and response exclusive. A timeout for a token that is
        // unknown or already answered does nothing.
        ImSendMsgTask taskFailAfterWait = mMsgTaskMap.remove(token);
        if (taskFailAfterWait != null) {
            long momentEnterConfirm = System.currentTimeMillis();
            taskFailAfterWait.failedCount += 1;
            // For example, with maxRetryCount 3, counts 1 and 2 lead to a retry and count 3 leads
            // to onFail. A maxRetryCount of 0 or 1 fails on the first timeout.
            if (taskFailAfterWait.failedCount >= taskFailAfterWait.maxRetryCount) {
                // reached max retry count
                if (taskFailAfterWait.resultCallback != null) {
                    taskFailAfterWait.resultCallback.onFail(token, 10014, "Wait Response TimeOut!");
                }
                ImLogUtil.logSend(mConnectionName,
                        "s5. Wait SendMsg Response TimeOut! FailCount=" + taskFailAfterWait.failedCount
                                + ", Use Callback to Do onFail, MsgUniqueId=" + token);
            } else {
                ArrayList<ImSendMsgTask> failedTasks = new ArrayList<>();
                failedTasks.add(taskFailAfterWait);
                mEventBus.requestRetrySendTask(failedTasks, 10014, "ReSend Because Wait Response TimeOut!");
                ImLogUtil.logSend(mConnectionName,
                        "s5. Wait SendMsg Response TimeOut! FailCount=" + taskFailAfterWait.failedCount
                                + ", RetrySendTask, MsgUniqueId=" + token);
            }
            // Only the first timeout uploads an APM record, timed from map entry to this timeout.
            // Later retries of the same task upload nothing here.
            if (taskFailAfterWait.failedCount == 1) {
                //本次apm上传，表示发送过程失败了一次。
                ImNetApmInfo netApmInfo = new ImNetApmInfo("process_send");
                netApmInfo.isSuccess = false;
                netApmInfo.sendStartTime = taskFailAfterWait.momentEnterConfirmMap;
                netApmInfo.sendEndTime = momentEnterConfirm;
                netApmInfo.sendProcessTime = netApmInfo.sendEndTime - netApmInfo.sendStartTime;
                netApmInfo.errCode = 7002;
                netApmInfo.sendMsgTypeName = taskFailAfterWait.msgTypeName;
                mEventBus.uploadApmInfo(netApmInfo);
            }
        }
    }

    @Override
    public void onReceiveMessage(long messageId, Message responseMsg, int contentState) {
        // A response whose id has no waiting task, for example after a timeout removed it, is
        // forwarded as a push under its class name instead.
        ImSendMsgTask task = mMsgTaskMap.remove(messageId);
        if (task != null) {
            long momentReceiveResponse = System.currentTimeMillis();
            if (task.resultCallback != null) {
                task.resultCallback.onSuccess(messageId, responseMsg, contentState);
            }
            //只有没有任何失败尝试、一次发送成功时才上传apm。
            if (task.failedCount == 0) {
                ImNetApmInfo netApmInfo = new ImNetApmInfo("process_send");
                netApmInfo.isSuccess = true;
                netApmInfo.sendStartTime = task.momentEnterConfirmMap;
                netApmInfo.sendEndTime = momentReceiveResponse;
                netApmInfo.sendProcessTime = netApmInfo.sendEndTime - netApmInfo.sendStartTime;
                netApmInfo.sendMsgTypeName = task.msgTypeName;
                mEventBus.uploadApmInfo(netApmInfo);
            }
        } else {
            if (mEventBus != null) {
                mEventBus.dispatchParsedPushMsg(responseMsg, responseMsg.getClass().getName());
            }
        }
        // This is logged for both branches, including ids that had no waiting task.
        ImLogUtil.logSend(mConnectionName, "s6. Use Callback ResponseMsg onSuccess! MsgUniqueId=" + messageId);
    }

    public void release() {
        if (mEventBus != null) {
            mEventBus.unRegisterStateChangeListener(this);
            mEventBus.removeGetWrittedMsgListener(this);
            mEventBus.removeReceiveContentMessageListener(this);
            mEventBus.removeGetTaskTimeOutListener(this);
        }
        clearTaskMap();
    }

    /**
     * Fails and drops the waiting tasks but keeps the bus listeners registered, unlike release.
     */
    public void stop() {
        clearTaskMap();
    }
}
