/*
 * Declares the bus as register and remove pairs, one pair for each event kind, plus the methods
 * that raise those events. A part raises an event by calling the bus and receives one by
 * implementing the matching nested listener interface, so the parts never call each other
 * directly.
 */
package com.ximalaya.ting.android.im.base.sendrecmanage.innereventbus;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.IConnStateChangeCallback;
import com.ximalaya.ting.android.im.base.model.ImSendMsgTask;
import com.ximalaya.ting.android.im.base.model.SendDataMsgWrapper;
import com.ximalaya.ting.android.im.base.model.apm.ImNetApmInfo;

import java.util.List;

/**
 * Carries events between the parts of the send/receive manager: new, written, retried and timed
 * out send tasks, parsed responses and pushes, connection state changes and reports.
 */
public interface IMsgManageInnerBus {
    void registerStateChangeListener(IConnStateChangeCallback listener);

    void unRegisterStateChangeListener(IConnStateChangeCallback listener);

    void addGetNewSendTaskListener(IGetNewSendTaskListener listener);

    void removeGetNewSendMsgListener(IGetNewSendTaskListener listener);

    void addGetRetrySendTaskListener(IGetRetrySendTaskListener listener);

    void removeGetRetrySendTaskListener(IGetRetrySendTaskListener listener);

    void addGetWrittedTaskListener(IGetWrittedTaskListener listener);

    void removeGetWrittedMsgListener(IGetWrittedTaskListener listener);

    void addReceiveContentMessageListener(IReceiveContentMessageListener listener);

    void removeReceiveContentMessageListener(IReceiveContentMessageListener listener);

    void addGetTaskTimeOutListener(IGetTaskTimeOutListener listener);

    void removeGetTaskTimeOutListener(IGetTaskTimeOutListener listener);

    /**
     * Hands a message to the connection for writing; the callback reports whether the write worked
     * or failed, with a code.
     */
    void sendMsgToConnection(Message message, SendDataMsgWrapper.IWriteByteMsgCallback callback);

    /**
     * Raised after a task has been written, for the part that waits for its response.
     */
    void moveWrittedTaskToConfirmDeque(ImSendMsgTask task);

    /**
     * Raised with the token of a task whose response did not come in time.
     */
    void reportSendTaskTimeOut(long token);

    /**
     * Asks for a batch of tasks to be sent again, with a code giving the reason and a text for the
     * log.
     */
    void requestRetrySendTask(List<ImSendMsgTask> tasks, int reasonCode, String msgForLog);

    /**
     * Raised for a parsed message that answers a request, with its id and a state code.
     */
    void dispatchParsedContentMsg(long uniqueId, Message message, int contentState);

    void dispatchParsedPushMsg(Message message, String messageType);

    void uploadApmInfo(ImNetApmInfo netApmInfo);

    interface IGetNewSendTaskListener {
        void onGetNewImSendMsg(ImSendMsgTask task);
    }

    interface IGetRetrySendTaskListener {
        /**
         * In ImSendRecManager, taskType receives the reasonCode that was given to
         * requestRetrySendTask.
         */
        void onGetRetrySendTask(List<ImSendMsgTask> taskList, int taskType, String msgForLog);
    }

    interface IGetWrittedTaskListener {
        void onGetNewWrittedMsg(ImSendMsgTask task);
    }

    interface IReceiveContentMessageListener {
        void onReceiveMessage(long messageId, Message message, int contentState);
    }

    interface IGetTaskTimeOutListener {
        void onGetTaskTimeOut(long token);
    }
}
