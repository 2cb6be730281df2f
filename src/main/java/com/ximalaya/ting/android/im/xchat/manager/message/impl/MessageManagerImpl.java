/*
 * Runs the store side of each operation on an XmIMDBAsyncTask and reports back through callbacks
 * and the session listeners. A send passes through sendMessage, sendToServer and finishSend in
 * that order. It stores the message, re-reads its session and notifies listeners, then sends over
 * the connection. It then stores the outcome, re-reads and notifies again, and only after that
 * calls the caller's callback. Message reads and local deletes share queryMessages and
 * deleteLocal, which report a store exception as 11007, while unread counts report -1. The
 * server-only calls answer at once, on the calling thread, with the connection status.
 */
package com.ximalaya.ting.android.im.xchat.manager.message.impl;

import IMC.Chat.SingleMessage;
import IMC.Group.GroupMessage;

import android.content.Context;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.IXmBaseConnection;
import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.dramero.db.XmIMDBAsyncTask;
import com.ximalaya.ting.android.im.xchat.callback.IDeleteMessageCallback;
import com.ximalaya.ting.android.im.xchat.callback.IGetMessageCallback;
import com.ximalaya.ting.android.im.xchat.callback.IOnReceiveMessageListener;
import com.ximalaya.ting.android.im.xchat.callback.IOnSessionUpdateListener;
import com.ximalaya.ting.android.im.xchat.callback.ISendMessageCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IRetreatGroupMsgCallback;
import com.ximalaya.ting.android.im.xchat.db.XmIMDBUtils;
import com.ximalaya.ting.android.im.xchat.eventbus.IIMXChatEventBus;
import com.ximalaya.ting.android.im.xchat.manager.message.IMessageManager;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.xchat.model.IMSession;
import com.ximalaya.ting.android.im.xchat.parser.ImMessageParserAdapter;
import com.ximalaya.ting.android.im.xchat.util.UnBoxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Messages live in the local store (XmIMDBUtils); a sent message is stored as sending (0), handed
 * to the connection, and stored again as sent (1, with the server's id and time) or failed (2).
 * The IMC protocol has no request for what only the server holds (its history, deleting there,
 * taking a group message back): those calls report the connection's status as their error.
 */
public class MessageManagerImpl implements IMessageManager {

    /**
     * Passed to every XmIMDBUtils call made here.
     */
    private Context mAppContext;
    /**
     * Carries outgoing messages through sendIMRequest and supplies the status that the server-only
     * calls report as their error.
     */
    private IXmBaseConnection mConnection;
    private List<IOnReceiveMessageListener> mReceiveMessageListeners;
    /**
     * Kept as the caller's list object; notifySessionUpdate walks it on each send step, so
     * listeners the caller adds later are reached too.
     */
    private List<IOnSessionUpdateListener> mSessionUpdateListeners;
    private ImMessageParserAdapter mParserAdapter;
    private IIMXChatEventBus mEventBus;

    public MessageManagerImpl(Context context, IXmBaseConnection connection,
                              List<IOnReceiveMessageListener> receiveMessageListeners,
                              List<IOnSessionUpdateListener> sessionUpdateListeners,
                              ImMessageParserAdapter parserAdapter, IIMXChatEventBus eventBus) {
        mAppContext = context;
        mConnection = connection;
        mReceiveMessageListeners = receiveMessageListeners;
        mSessionUpdateListeners = sessionUpdateListeners;
        mParserAdapter = parserAdapter;
        mEventBus = eventBus;
    }

    /**
     * Stores the message as sending, so listeners see that state before any network result, and
     * only then does sendToServer run. A sender id of zero or less is replaced by myUid: 0 with
     * myUid 42 becomes 42, while a positive id is kept. If the store step fails, the callback gets
     * 11007 and nothing is sent.
     */
    @Override
    public void sendMessage(final IMMessage message, long myUid, final ISendMessageCallback callback) {
        if (message.getSenderId() <= 0) {
            message.setSenderId(myUid);
        }
        message.setSendStatus(0);
        new XmIMDBAsyncTask<IMSession>() {
            @Override
            protected IMSession doInBackground() {
                XmIMDBUtils.saveOrUpdateIMMessage(mAppContext, message);
                // The session is read only after the save has finished.
                return XmIMDBUtils.getSingleIMSession(mAppContext, message.getSessionId(), message.getSessionType());
            }

            @Override
            protected void onPostExecute(IMSession session) {
                // sendToServer is started from this callback, so the network step always follows a
                // completed store step and listener notice.
                notifySessionUpdate(session);
                sendToServer(message, callback);
            }

            @Override
            protected void onPostException(Exception e) {
                if (callback != null) {
                    callback.onError(11007, e.getMessage());
                }
            }
        }.execute();
    }

    /**
     * Session type 2 becomes a GroupMessage with the session id as group id. Any other type
     * becomes a SingleMessage carrying the receiver id and the unique id, which the group request
     * does not carry.
     */
    private void sendToServer(final IMMessage message, final ISendMessageCallback callback) {
        Message request;
        if (message.getSessionType() == 2) {
            request = new GroupMessage.Builder()
                    .msgId(message.getMessageId())
                    .groupId(message.getSessionId())
                    .senderId(message.getSenderId())
                    .msgType(message.getMessageType())
                    .content(message.getContent())
                    .createTime(message.getTime())
                    .build();
        } else {
            request = new SingleMessage.Builder()
                    .msgId(message.getMessageId())
                    .senderId(message.getSenderId())
                    .receiverId(message.getReceiverId())
                    .msgType(message.getMessageType())
                    .content(message.getContent())
                    .createTime(message.getTime())
                    .uniqueId(message.getUniqueId())
                    .build();
        }
        // The request is keyed by the client-made unique id.
        mConnection.sendIMRequest(message.getUniqueId(), request, new IRequestResultCallBack<Message>() {
            @Override
            public void onSuccess(Message response) {
                // Copies the server's id and create time onto the same object, so the stored row
                // and onSuccess both carry them. A reply of any other type leaves both as they
                // were but still counts as sent.
                if (response instanceof SingleMessage) {
                    message.setMessageId(UnBoxUtil.unBoxValueSafely(((SingleMessage) response).msgId));
                    message.setTime(UnBoxUtil.unBoxValueSafely(((SingleMessage) response).createTime));
                } else if (response instanceof GroupMessage) {
                    message.setMessageId(UnBoxUtil.unBoxValueSafely(((GroupMessage) response).msgId));
                    message.setTime(UnBoxUtil.unBoxValueSafely(((GroupMessage) response).createTime));
                }
                finishSend(message, 1, 0, null, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The connection's code and text are held until the failed status is stored, then
                // handed to the caller.
                finishSend(message, 2, errorCode, errorMsg, callback);
            }
        });
    }

    /**
     * Sets the final status (1 or 2) on the message and writes it. It re-reads the session and
     * notifies listeners, then calls onSuccess with the updated message for 1, or onError with the
     * given code and text for anything else.
     */
    private void finishSend(final IMMessage message, final int sendStatus, final int errCode, final String errMsg,
                            final ISendMessageCallback callback) {
        message.setSendStatus(sendStatus);
        new XmIMDBAsyncTask<IMSession>() {
            @Override
            protected IMSession doInBackground() {
                XmIMDBUtils.updateMyMessageSendStatus(mAppContext, message);
                return XmIMDBUtils.getSingleIMSession(mAppContext, message.getSessionId(), message.getSessionType());
            }

            @Override
            protected void onPostExecute(IMSession session) {
                notifySessionUpdate(session);
                // Listeners have already been told by this point; a null callback only skips the
                // caller's answer.
                if (callback == null) {
                    return;
                }
                if (sendStatus == 1) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(errCode, errMsg);
                }
            }
        }.execute();
    }

    /**
     * A null session from the store is skipped; otherwise each listener gets its own one-element
     * list.
     */
    private void notifySessionUpdate(IMSession session) {
        if (session == null) {
            return;
        }
        for (IOnSessionUpdateListener listener : mSessionUpdateListeners) {
            listener.onSessionUpdate(Collections.singletonList(session));
        }
    }

    /**
     * Writes in the background; no callback and no listener notice follow.
     */
    @Override
    public void updateMessageAttachStatus(final IMMessage message) {
        new XmIMDBAsyncTask<Void>() {
            @Override
            protected Void doInBackground() {
                XmIMDBUtils.updateMessageAttachStatus(mAppContext, message);
                return null;
            }
        }.execute();
    }

    /**
     * Asks the store to mark its sending messages as failed; IMMessage objects already in memory
     * keep their status and no listener is told.
     */
    @Override
    public void changeAllMyLocalMessageSendingStatusToFailStatus() {
        new XmIMDBAsyncTask<Void>() {
            @Override
            protected Void doInBackground() {
                XmIMDBUtils.changeAllSendingMessageToFail(mAppContext);
                return null;
            }
        }.execute();
    }

    /**
     * Passes the session and msgId to readIMMessages in the background, with no callback.
     */
    @Override
    public void readMessage(final long sessionId, final long msgId, final int sessionType, long myUid) {
        new XmIMDBAsyncTask<Void>() {
            @Override
            protected Void doInBackground() {
                XmIMDBUtils.readIMMessages(mAppContext, sessionId, sessionType, msgId);
                return null;
            }
        }.execute();
    }

    @Override
    public void readIMSession(final long sessionId, final int sessionType, long myUid) {
        // Same store call with message id 0; what 0 selects is up to readIMMessages.
        readMessage(sessionId, 0, sessionType, myUid);
    }

    /**
     * Counts unread messages over all sessions. A store failure arrives as -1 with the exception's
     * text.
     */
    @Override
    public void getTotalUnreadNumber(final IRequestResultCallBack<Integer> callBack) {
        new XmIMDBAsyncTask<Integer>() {
            @Override
            protected Integer doInBackground() {
                return XmIMDBUtils.getTotalUnreadCount(mAppContext);
            }

            @Override
            protected void onPostExecute(Integer count) {
                if (callBack != null) {
                    callBack.onSuccess(count);
                }
            }

            @Override
            protected void onPostException(Exception e) {
                if (callBack != null) {
                    callBack.onFail(-1, e.getMessage());
                }
            }
        }.execute();
    }

    /**
     * The same count limited to one session, chosen by id and type.
     */
    @Override
    public void getTotalUnreadNumber(final long sessionId, final int sessionType, final IRequestResultCallBack<Integer> callBack) {
        new XmIMDBAsyncTask<Integer>() {
            @Override
            protected Integer doInBackground() {
                return XmIMDBUtils.getUnreadCountInSession(mAppContext, sessionId, sessionType);
            }

            @Override
            protected void onPostExecute(Integer count) {
                if (callBack != null) {
                    callBack.onSuccess(count);
                }
            }

            @Override
            protected void onPostException(Exception e) {
                if (callBack != null) {
                    callBack.onFail(-1, e.getMessage());
                }
            }
        }.execute();
    }

    @Override
    public void clearAllUnreadNumber() {
        new XmIMDBAsyncTask<Void>() {
            @Override
            protected Void doInBackground() {
                XmIMDBUtils.readAllIMMessages(mAppContext);
                return null;
            }
        }.execute();
    }

    /**
     * Every message-list read goes through here. The query runs in the background and its list
     * goes to onSuccess, or a failure is reported as 11007 with the exception's text. With a null
     * callback the query still runs, but no one is told.
     */
    private void queryMessages(final IGetMessageCallback callback, final MessageQuery query) {
        new XmIMDBAsyncTask<List<IMMessage>>() {
            @Override
            protected List<IMMessage> doInBackground() {
                return query.run();
            }

            @Override
            protected void onPostExecute(List<IMMessage> messages) {
                if (callback != null) {
                    callback.onSuccess(messages);
                }
            }

            @Override
            protected void onPostException(Exception e) {
                if (callback != null) {
                    callback.onError(11007, e.getMessage());
                }
            }
        }.execute();
    }

    /**
     * Lets each caller pass its store query as a lambda, which then runs inside the background
     * task.
     */
    private interface MessageQuery {
        List<IMMessage> run();
    }

    @Override
    public void getHistoryMsgsUpMsgId(final long sessionId, final int sessionType, final long msgId, IGetMessageCallback callback) {
        // The page size is fixed at 20 here.
        queryMessages(callback, () -> XmIMDBUtils.getIMMessagesBeforeMsgId(mAppContext, sessionId, sessionType, msgId, 20));
    }

    @Override
    public void getGroupHistoryMessageList(long gpId, int offset, int limitCount, long myUid, IGetMessageCallback callback) {
        // Group history is read from the local store only, as session type 2.
        getMessageListFromLocal(gpId, 2, offset, limitCount, callback);
    }

    /**
     * Takes limitCount before offset, unlike the method it calls, and passes them on in (offset,
     * limitCount) order; callers must keep this method's own order.
     */
    @Override
    public void getSingleHistoryMessageList(long chatUid, int limitCount, int offset, long myUid, IGetMessageCallback callback) {
        getMessageListFromLocal(chatUid, 1, offset, limitCount, callback);
    }

    @Override
    public void getMessageListFromLocal(final long sessionId, final int sessionType, final int offset, final int limitCount, IGetMessageCallback callback) {
        queryMessages(callback, () -> XmIMDBUtils.getIMMessagesInSession(mAppContext, sessionId, sessionType, offset, limitCount));
    }

    @Override
    public void getMessageListFromLocal(final List<Long> sessionIds, final int sessionType, final int offset, final int limitCount, IGetMessageCallback callback) {
        // Each id gets the same offset and limit, and results are appended in list order, not
        // merged by time. For example, three ids with a limit of 20 can return up to 60 messages.
        queryMessages(callback, () -> {
            List<IMMessage> messages = new ArrayList<>();
            for (Long sessionId : sessionIds) {
                messages.addAll(XmIMDBUtils.getIMMessagesInSession(mAppContext, sessionId, sessionType, offset, limitCount));
            }
            return messages;
        });
    }

    /**
     * A null status from the connection is reported as DISCONNECTED.
     */
    private IMConnectionStatus serverStatus() {
        IMConnectionStatus status = mConnection.getCurrentIMConnStatus();
        return status == null ? IMConnectionStatus.DISCONNECTED : status;
    }

    /**
     * No request is made. The callback is answered at once with the connection status's value and
     * message as the error code and text.
     */
    @Override
    public void getMessageListFromServer(long sessionId, int sessionType, int limitCount, long offsetMsgId, long myUid, IGetMessageCallback callback) {
        if (callback != null) {
            callback.onError(serverStatus().getValue(), serverStatus().getMessage());
        }
    }

    /**
     * The same immediate answer as getMessageListFromServer, given through onRetreatFail.
     */
    @Override
    public void retreatGroupMessage(long groupId, long messageId, String retreatStr, IRetreatGroupMsgCallback callback) {
        if (callback != null) {
            callback.onRetreatFail(serverStatus().getValue(), serverStatus().getMessage());
        }
    }

    /**
     * Affects only the local store; nothing goes to the server.
     */
    @Override
    public void deleteLocalAllMessageInOneSession(final long sessionId, final int sessionType, IDeleteMessageCallback callback) {
        deleteLocal(callback, () -> XmIMDBUtils.deleteAllIMMessagesInSession(mAppContext, sessionId, sessionType));
    }

    @Override
    public void deleteLocalMessages(final List<IMMessage> messages, long sessionId, int sessionType, IDeleteMessageCallback callback) {
        deleteLocal(callback, () -> XmIMDBUtils.deleteIMMessages(mAppContext, messages));
    }

    /**
     * Shared by the local deletes: it runs the delete in the background, then calls onSuccess, or
     * reports 11007 with the exception's text.
     */
    private void deleteLocal(final IDeleteMessageCallback callback, final Runnable delete) {
        new XmIMDBAsyncTask<Void>() {
            @Override
            protected Void doInBackground() {
                delete.run();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            protected void onPostException(Exception e) {
                if (callback != null) {
                    callback.onError(11007, e.getMessage());
                }
            }
        }.execute();
    }

    /**
     * Answers at once with the connection status, like the other server-only calls.
     */
    @Override
    public void deleteRemoteAllMessageInOneSession(long sessionId, int sessionType, long myUid, IDeleteMessageCallback callback) {
        if (callback != null) {
            callback.onError(serverStatus().getValue(), serverStatus().getMessage());
        }
    }

    @Override
    public void deleteRemoteMessages(List<IMMessage> messages, long sessionId, int sessionType, long myUid, IDeleteMessageCallback callback) {
        if (callback != null) {
            callback.onError(serverStatus().getValue(), serverStatus().getMessage());
        }
    }
}
