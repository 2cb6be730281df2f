/*
 * Declares the message operations: sending, marking read, unread counts, local and server history,
 * group message retreat, and local or remote deletion. Each operation takes the session id and
 * type that identify the conversation.
 */
package com.ximalaya.ting.android.im.xchat.manager.message;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.xchat.callback.IDeleteMessageCallback;
import com.ximalaya.ting.android.im.xchat.callback.IGetMessageCallback;
import com.ximalaya.ting.android.im.xchat.callback.ISendMessageCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IRetreatGroupMsgCallback;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;

import java.util.List;

/**
 * Messages: sending, the local history, reading and deleting, and the unread counts.
 */
public interface IMessageManager {

    void sendMessage(IMMessage message, long myUid, ISendMessageCallback callback);

    void updateMessageAttachStatus(IMMessage message);

    void changeAllMyLocalMessageSendingStatusToFailStatus();

    void readMessage(long sessionId, long msgId, int sessionType, long myUid);

    void readIMSession(long sessionId, int sessionType, long myUid);

    void getTotalUnreadNumber(IRequestResultCallBack<Integer> callBack);

    void getTotalUnreadNumber(long sessionId, int sessionType, IRequestResultCallBack<Integer> callBack);

    void clearAllUnreadNumber();

    void getHistoryMsgsUpMsgId(long sessionId, int sessionType, long msgId, IGetMessageCallback callback);

    /**
     * Offset comes before limitCount here but after it in getSingleHistoryMessageList, so check
     * the argument order when switching between the two.
     */
    void getGroupHistoryMessageList(long gpId, int offset, int limitCount, long myUid, IGetMessageCallback callback);

    void getSingleHistoryMessageList(long chatUid, int limitCount, int offset, long myUid, IGetMessageCallback callback);

    void getMessageListFromLocal(long sessionId, int sessionType, int offset, int limitCount, IGetMessageCallback callback);

    /**
     * The list form covers several sessions that share one sessionType, with a single offset and
     * limit for all of them.
     */
    void getMessageListFromLocal(List<Long> sessionIds, int sessionType, int offset, int limitCount, IGetMessageCallback callback);

    /**
     * Server paging goes by a message id, offsetMsgId, not by a count offset as in the local
     * overloads.
     */
    void getMessageListFromServer(long sessionId, int sessionType, int limitCount, long offsetMsgId, long myUid, IGetMessageCallback callback);

    void retreatGroupMessage(long groupId, long messageId, String retreatStr, IRetreatGroupMsgCallback callback);

    void deleteLocalAllMessageInOneSession(long sessionId, int sessionType, IDeleteMessageCallback callback);

    /**
     * Local and remote deletion take the same messages and session; the remote form adds myUid.
     */
    void deleteLocalMessages(List<IMMessage> messages, long sessionId, int sessionType, IDeleteMessageCallback callback);

    void deleteRemoteAllMessageInOneSession(long sessionId, int sessionType, long myUid, IDeleteMessageCallback callback);

    void deleteRemoteMessages(List<IMMessage> messages, long sessionId, int sessionType, long myUid, IDeleteMessageCallback callback);
}
