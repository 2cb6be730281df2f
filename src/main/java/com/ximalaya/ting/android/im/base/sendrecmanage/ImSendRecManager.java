/*
 * Joins the parts of the send/receive side through one bus. The constructor builds the four parts
 * with this object and a shared main-looper Handler. Each bus method then loops over one listener
 * list, inner or outer. stop halts the writer, the confirm side and the timeout monitor and keeps
 * every listener; release also frees the parse center and drops the outer listeners.
 */
package com.ximalaya.ting.android.im.base.sendrecmanage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.IConnStateChangeCallback;
import com.ximalaya.ting.android.im.base.interf.connect.ISendMessageCallback;
import com.ximalaya.ting.android.im.base.interf.listener.IGetSendRecManagerChangeListener;
import com.ximalaya.ting.android.im.base.model.ByteDataMessage;
import com.ximalaya.ting.android.im.base.model.ImSendMsgTask;
import com.ximalaya.ting.android.im.base.model.SendDataMsgWrapper;
import com.ximalaya.ting.android.im.base.model.apm.ImNetApmInfo;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.ByteMsgParseDispatchCenter;
import com.ximalaya.ting.android.im.base.sendrecmanage.confrimtaskmanage.ConfirmMsgTaskManager;
import com.ximalaya.ting.android.im.base.sendrecmanage.innereventbus.IMsgManageInnerBus;
import com.ximalaya.ting.android.im.base.sendrecmanage.tasksetting.BaseMsgToTaskConvertor;
import com.ximalaya.ting.android.im.base.sendrecmanage.timeoutmonitor.ImMsgTimeoutMonitor;
import com.ximalaya.ting.android.im.base.sendrecmanage.writetaskmanage.WriteMsgTaskManager;
import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The send/receive side of one connection. A message to send becomes a task (BaseMsgToTaskConvertor)
 * that WriteMsgTaskManager writes when the connection is up; a task waiting for its response moves to
 * ConfirmMsgTaskManager, and ImMsgTimeoutMonitor fails or retries it when none comes. Received
 * frames are parsed by ByteMsgParseDispatchCenter into responses or pushes. This class is also the
 * inner bus those parts talk over, and hands writes, timeouts, pushes and reports to its listeners
 * (the connection). Everything runs on the main thread.
 */
public class ImSendRecManager implements IImSendRecManager, IMsgManageInnerBus {
    private final String mConnectionName;
    /**
     * Bound to the main looper and shared by the writer, the timeout monitor and the parse center.
     */
    private final Handler mHandler;
    private final BaseMsgToTaskConvertor mMsgToTaskConvertor;
    private final WriteMsgTaskManager mWriteMsgTaskManager;
    private final ConfirmMsgTaskManager mConfirmMsgTaskManager;
    private final ImMsgTimeoutMonitor mTimeoutMonitor;
    private final ByteMsgParseDispatchCenter mParseDispatchCenter;

    /**
     * The outer listeners receive writes, timeouts, pushes and reports. While this list is empty,
     * every write fails at once with 10001.
     */
    private final List<IGetSendRecManagerChangeListener> mManagerChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * Each remaining list holds the inner parts' listeners for one bus event. Copy-on-write lets a
     * listener add or remove itself while it is being notified.
     */
    private final List<IConnStateChangeCallback> mStateChangeListeners = new CopyOnWriteArrayList<>();
    private final List<IGetNewSendTaskListener> mNewSendTaskListeners = new CopyOnWriteArrayList<>();
    private final List<IGetRetrySendTaskListener> mRetrySendTaskListeners = new CopyOnWriteArrayList<>();
    private final List<IGetWrittedTaskListener> mWrittedTaskListeners = new CopyOnWriteArrayList<>();
    private final List<IReceiveContentMessageListener> mContentMessageListeners = new CopyOnWriteArrayList<>();
    private final List<IGetTaskTimeOutListener> mTaskTimeOutListeners = new CopyOnWriteArrayList<>();

    private ImSendRecManager(BaseImMessageAdapter messageAdapter, BaseMsgToTaskConvertor msgToTaskConvertor,
                             String connectionName) {
        mConnectionName = connectionName;
        mMsgToTaskConvertor = msgToTaskConvertor;
        mHandler = new Handler(Looper.getMainLooper());
        mWriteMsgTaskManager = new WriteMsgTaskManager(this, mHandler, connectionName);
        mConfirmMsgTaskManager = new ConfirmMsgTaskManager(this, connectionName);
        mTimeoutMonitor = new ImMsgTimeoutMonitor(this, mHandler, connectionName);
        mParseDispatchCenter = new ByteMsgParseDispatchCenter(this, messageAdapter, mHandler, connectionName);
    }

    public static ImSendRecManager newInstance(Context context, BaseImMessageAdapter messageAdapter,
                                               BaseMsgToTaskConvertor msgToTaskConvertor, String connectionName) {
        return new ImSendRecManager(messageAdapter, msgToTaskConvertor, connectionName);
    }

    @Override
    public void addManagerChangeListener(IGetSendRecManagerChangeListener listener) {
        if (listener != null && !mManagerChangeListeners.contains(listener)) {
            mManagerChangeListeners.add(listener);
        }
    }

    @Override
    public void removeManagerChangeListener(IGetSendRecManagerChangeListener listener) {
        mManagerChangeListeners.remove(listener);
    }

    /**
     * Forwards the state change to every part registered through registerStateChangeListener.
     */
    @Override
    public void onConnStateChanged(int connState, String reason) {
        for (IConnStateChangeCallback listener : mStateChangeListeners) {
            listener.onConnStateChanged(connState, reason);
        }
    }

    @Override
    public void onReceiveByteMsg(ByteDataMessage byteDataMessage) {
        // A null frame is dropped. Any other frame goes to the parse center.
        if (byteDataMessage != null) {
            mParseDispatchCenter.onGetNewByteMsgFromConn(byteDataMessage);
        }
    }

    @Override
    public <T extends Message> void sendImRequestMessage(long token, Message message, boolean isNeedResponse,
                                                         ISendMessageCallback<T> callback) {
        // A null message fails at once with code 10016 and the caller's token, and no task is
        // created.
        if (message == null) {
            if (callback != null) {
                callback.onFail(token, 10016, "Nothing To Send!");
            }
            return;
        }
        // The convertor picks the retry and timeout values by the message's class name. The task
        // then goes to every IGetNewSendTaskListener, and nothing else is done with it here.
        ImSendMsgTask task = mMsgToTaskConvertor.convertToTask(token, message, isNeedResponse, callback);
        ImLogUtil.logSend(mConnectionName, "s1. New SendTask! MsgUniqueId=" + token);
        for (IGetNewSendTaskListener listener : mNewSendTaskListeners) {
            listener.onGetNewImSendMsg(task);
        }
    }

    @Override
    public void stop() {
        mWriteMsgTaskManager.stop();
        mConfirmMsgTaskManager.stop();
        mTimeoutMonitor.stop();
    }

    @Override
    public void release() {
        mWriteMsgTaskManager.release();
        mConfirmMsgTaskManager.release();
        mTimeoutMonitor.release();
        mParseDispatchCenter.release();
        // Only the outer listeners are cleared; the inner lists keep their entries.
        mManagerChangeListeners.clear();
    }

    @Override
    public void registerStateChangeListener(IConnStateChangeCallback listener) {
        addOnce(mStateChangeListeners, listener);
    }

    @Override
    public void unRegisterStateChangeListener(IConnStateChangeCallback listener) {
        mStateChangeListeners.remove(listener);
    }

    @Override
    public void addGetNewSendTaskListener(IGetNewSendTaskListener listener) {
        addOnce(mNewSendTaskListeners, listener);
    }

    @Override
    public void removeGetNewSendMsgListener(IGetNewSendTaskListener listener) {
        mNewSendTaskListeners.remove(listener);
    }

    @Override
    public void addGetRetrySendTaskListener(IGetRetrySendTaskListener listener) {
        addOnce(mRetrySendTaskListeners, listener);
    }

    @Override
    public void removeGetRetrySendTaskListener(IGetRetrySendTaskListener listener) {
        mRetrySendTaskListeners.remove(listener);
    }

    @Override
    public void addGetWrittedTaskListener(IGetWrittedTaskListener listener) {
        addOnce(mWrittedTaskListeners, listener);
    }

    @Override
    public void removeGetWrittedMsgListener(IGetWrittedTaskListener listener) {
        mWrittedTaskListeners.remove(listener);
    }

    @Override
    public void addReceiveContentMessageListener(IReceiveContentMessageListener listener) {
        addOnce(mContentMessageListeners, listener);
    }

    @Override
    public void removeReceiveContentMessageListener(IReceiveContentMessageListener listener) {
        mContentMessageListeners.remove(listener);
    }

    @Override
    public void addGetTaskTimeOutListener(IGetTaskTimeOutListener listener) {
        addOnce(mTaskTimeOutListeners, listener);
    }

    @Override
    public void removeGetTaskTimeOutListener(IGetTaskTimeOutListener listener) {
        mTaskTimeOutListeners.remove(listener);
    }

    @Override
    public void sendMsgToConnection(Message message, SendDataMsgWrapper.IWriteByteMsgCallback callback) {
        // With no outer listener there is no connection to write to, so the callback gets 10001 at
        // once. With several outer listeners, each is given the same message and the same
        // callback.
        if (mManagerChangeListeners.isEmpty()) {
            if (callback != null) {
                callback.onFail(10001, "IMConnection Init Fail!");
            }
            return;
        }
        for (IGetSendRecManagerChangeListener listener : mManagerChangeListeners) {
            listener.onGetWriteByteMsgToConn(message, callback);
        }
    }

    @Override
    public void moveWrittedTaskToConfirmDeque(ImSendMsgTask task) {
        // Hands a written task to every IGetWrittedTaskListener, such as the part that waits for
        // its response.
        for (IGetWrittedTaskListener listener : mWrittedTaskListeners) {
            listener.onGetNewWrittedMsg(task);
        }
    }

    @Override
    public void reportSendTaskTimeOut(long token) {
        // The inner parts hear of the timeout first, by token. Then every outer listener gets
        // onGetSendTimeOut, which carries no token.
        for (IGetTaskTimeOutListener listener : mTaskTimeOutListeners) {
            listener.onGetTaskTimeOut(token);
        }
        for (IGetSendRecManagerChangeListener listener : mManagerChangeListeners) {
            listener.onGetSendTimeOut();
        }
    }

    @Override
    public void requestRetrySendTask(List<ImSendMsgTask> tasks, int reasonCode, String msgForLog) {
        // Each listener gets the whole list in one call, with reasonCode passed on as its
        // taskType.
        for (IGetRetrySendTaskListener listener : mRetrySendTaskListeners) {
            listener.onGetRetrySendTask(tasks, reasonCode, msgForLog);
        }
    }

    @Override
    public void dispatchParsedContentMsg(long uniqueId, Message message, int contentState) {
        // uniqueId and contentState are passed on unchanged from the parse center.
        for (IReceiveContentMessageListener listener : mContentMessageListeners) {
            listener.onReceiveMessage(uniqueId, message, contentState);
        }
    }

    @Override
    public void dispatchParsedPushMsg(Message message, String messageType) {
        // Pushes go only to the outer listeners, never to the inner parts.
        for (IGetSendRecManagerChangeListener listener : mManagerChangeListeners) {
            listener.onReceivePushMessage(message, messageType);
        }
    }

    @Override
    public void uploadApmInfo(ImNetApmInfo netApmInfo) {
        for (IGetSendRecManagerChangeListener listener : mManagerChangeListeners) {
            listener.onUploadIMNetApmInfo(netApmInfo);
        }
    }

    /**
     * Ignores null and keeps each listener at most once, so registering twice does not double its
     * callbacks.
     */
    private static <T> void addOnce(List<T> list, T listener) {
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }
}
