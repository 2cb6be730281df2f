/*
 * Turns the app's message, session, hole, group and member objects into rows of XmIMDBHelper's
 * SQLite tables and back, through static helpers that fetch the helper's readable or writable
 * database on each call. A message is matched to its stored row by unique id, then by server
 * message id, within its session, so saving either updates that row or inserts a new one. The
 * message, group and member list writes each run in one transaction, so a failure partway rolls
 * back the whole batch. Single-value reads go through queryLong, which returns 0 both for a
 * missing row and for a NULL result. Sessions are read, created empty and deleted here, but this
 * class never updates a session row.
 */
package com.ximalaya.ting.android.im.xchat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;
import com.ximalaya.ting.android.im.dramero.db.CurrentLoginUserIdKeeper;
import com.ximalaya.ting.android.im.dramero.db.XmIMDBHelper;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.xchat.model.IMSession;
import com.ximalaya.ting.android.im.xchat.model.group.GroupSyncStatusInfo;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupMemberInfo;
import com.ximalaya.ting.android.im.xchat.model.single.SimpleSingleSessionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the IM store of XmIMDBHelper: messages (tb_im_message, whose triggers keep the
 * sessions in tb_im_session), the message holes of a session, the groups and their members. Session
 * type 1 is a single chat, 2 a group.
 */
public class XmIMDBUtils {

    /**
     * Query arguments must be strings, so every numeric id and type is passed through here before
     * it reaches a where clause.
     */
    private static String s(long value) {
        return String.valueOf(value);
    }

    /**
     * Reads the first column of the first row. An empty result and a NULL value both give 0: SUM
     * or MAX over no rows, for example, returns NULL, so callers get 0 rather than an error.
     */
    private static long queryLong(Context context, String sql, String... args) {
        Cursor cursor = XmIMDBHelper.getReadableDatabase(context).rawQuery(sql, args);
        try {
            // The cursor is closed in finally even when the return expression throws.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    // ---------------- messages ----------------

    private static ContentValues toValues(Context context, IMMessage message) {
        // Builds a full row, so an update through saveOrUpdate overwrites every listed column,
        // including is_read and is_retreat, with the message's current values.
        ContentValues values = new ContentValues();
        values.put("sender_id", message.getSenderId());
        values.put("receiver_id", message.getReceiverId());
        values.put("message_type", message.getMessageType());
        // Sub type and sender type are always written as 0; no field of IMMessage feeds them.
        values.put("msg_sub_type", 0);
        values.put("content", message.getContent());
        values.put("unique_id", message.getUniqueId());
        values.put("message_id", message.getMessageId());
        values.put("time", message.getTime());
        values.put("is_read", message.isRead() ? 1 : 0);
        values.put("sender_type", 0);
        values.put("is_retreat", message.isRetreat() ? 1 : 0);
        // Direction is derived, not read from the message: 1 when the sender is the current login
        // user, else 0. changeAllSendingMessageToFail relies on 1 meaning a message this user
        // sent.
        values.put("message_direction",
                message.getSenderId() == CurrentLoginUserIdKeeper.readCurrentUserId(context) ? 1 : 0);
        values.put("send_status", message.getSendStatus());
        values.put("attachment_status", message.getAttachmentProcessStatus());
        values.put("session_id", message.getSessionId());
        values.put("session_type", message.getSessionType());
        return values;
    }

    /**
     * Reads one row at the cursor's current position and does not move it. message_direction and
     * msg_sub_type are not read back. getColumnIndexOrThrow throws IllegalArgumentException if a
     * column is missing.
     */
    private static IMMessage readMessage(Cursor cursor) {
        IMMessage message = new IMMessage();
        message.setSenderId(cursor.getLong(cursor.getColumnIndexOrThrow("sender_id")));
        message.setReceiverId(cursor.getLong(cursor.getColumnIndexOrThrow("receiver_id")));
        message.setMessageType(cursor.getInt(cursor.getColumnIndexOrThrow("message_type")));
        message.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
        message.setUniqueId(cursor.getLong(cursor.getColumnIndexOrThrow("unique_id")));
        message.setMessageId(cursor.getLong(cursor.getColumnIndexOrThrow("message_id")));
        message.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
        message.setRead(cursor.getInt(cursor.getColumnIndexOrThrow("is_read")) == 1);
        message.setRetreat(cursor.getInt(cursor.getColumnIndexOrThrow("is_retreat")) == 1);
        message.setSendStatus(cursor.getInt(cursor.getColumnIndexOrThrow("send_status")));
        message.setAttachmentProcessStatus(cursor.getInt(cursor.getColumnIndexOrThrow("attachment_status")));
        message.setSessionId(cursor.getLong(cursor.getColumnIndexOrThrow("session_id")));
        message.setSessionType(cursor.getInt(cursor.getColumnIndexOrThrow("session_type")));
        return message;
    }

    /**
     * Runs one query over tb_im_message and returns the rows in cursor order, or an empty list. A
     * null selection matches all rows, and a null orderBy or limit leaves the query unordered or
     * unbounded.
     */
    private static List<IMMessage> queryMessages(Context context, String selection, String[] args, String orderBy, String limit) {
        List<IMMessage> messages = new ArrayList<>();
        Cursor cursor = XmIMDBHelper.getReadableDatabase(context).query("tb_im_message", null, selection, args, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                messages.add(readMessage(cursor));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * A stored message is found by its unique id (set when it was sent from here), else by its
     * message id (the server's), within its session.
     */
    private static long findMessageRowId(SQLiteDatabase db, IMMessage message) {
        // The keys and ids arrays are paired by index, so the unique id is tried before the server
        // message id.
        String[] keys = {"unique_id", "message_id"};
        long[] ids = {message.getUniqueId(), message.getMessageId()};
        for (int i = 0; i < keys.length; i++) {
            // An id of 0 or below means the message has no such id yet, so it is skipped. With
            // unique id 0 and message id 55, only message_id = 55 within the session is searched.
            if (ids[i] <= 0) {
                continue;
            }
            // The session id and type are part of the match, so the same message id in another
            // session is never taken for this message.
            Cursor cursor = db.query("tb_im_message", new String[]{"_id"},
                    keys[i] + " = ? AND session_id = ? AND session_type = ?",
                    new String[]{s(ids[i]), s(message.getSessionId()), s(message.getSessionType())}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        // -1 means no row matched. Callers test for a row id above 0, which SQLite row ids are.
        return -1;
    }

    /**
     * Looks the message up and inserts it when not found, so saving the same message twice updates
     * a single row instead of making two.
     */
    private static void saveOrUpdate(Context context, SQLiteDatabase db, IMMessage message) {
        ContentValues values = toValues(context, message);
        long rowId = findMessageRowId(db, message);
        if (rowId > 0) {
            db.update("tb_im_message", values, "_id = ?", new String[]{s(rowId)});
        } else {
            db.insert("tb_im_message", null, values);
        }
    }

    /**
     * Saves one message outside any transaction.
     */
    public static void saveOrUpdateIMMessage(Context context, IMMessage message) {
        saveOrUpdate(context, XmIMDBHelper.getWritableDatabase(context), message);
    }

    public static void saveOrUpdateIMMessageList(Context context, List<IMMessage> messages) {
        // A null or empty list returns before a transaction is opened.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        SQLiteDatabase db = XmIMDBHelper.getWritableDatabase(context);
        // One transaction covers the whole list, so it commits or rolls back as one. An exception
        // in any saveOrUpdate skips setTransactionSuccessful, and endTransaction then discards the
        // earlier rows too.
        db.beginTransaction();
        try {
            for (IMMessage message : messages) {
                saveOrUpdate(context, db, message);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * After a send: the status, and the server's message id and time when it accepted the message.
     */
    public static void updateMyMessageSendStatus(Context context, IMMessage message) {
        // Only these four columns are changed; read, retreat and attachment state are left as
        // stored.
        ContentValues values = new ContentValues();
        values.put("send_status", message.getSendStatus());
        values.put("message_id", message.getMessageId());
        values.put("time", message.getTime());
        values.put("content", message.getContent());
        // The row is matched by unique id alone, not by message id, because the message id is
        // among the values being written. A row saved without a unique id is not matched here.
        XmIMDBHelper.getWritableDatabase(context).update("tb_im_message", values,
                "unique_id = ? AND session_id = ? AND session_type = ?",
                new String[]{s(message.getUniqueId()), s(message.getSessionId()), s(message.getSessionType())});
    }

    /**
     * Changes only attachment_status. When no stored row matches the message, nothing is written
     * and nothing is inserted.
     */
    public static void updateMessageAttachStatus(Context context, IMMessage message) {
        ContentValues values = new ContentValues();
        values.put("attachment_status", message.getAttachmentProcessStatus());
        SQLiteDatabase db = XmIMDBHelper.getWritableDatabase(context);
        long rowId = findMessageRowId(db, message);
        if (rowId > 0) {
            db.update("tb_im_message", values, "_id = ?", new String[]{s(rowId)});
        }
    }

    /**
     * My messages still marked as sending (0) become failed (2).
     */
    public static void changeAllSendingMessageToFail(Context context) {
        // The numbers are the send_status values this class writes: 0 for sending, 2 for failed.
        ContentValues values = new ContentValues();
        values.put("send_status", 2);
        // The update covers every session, and rows with direction 0 are left alone even if their
        // status is 0.
        XmIMDBHelper.getWritableDatabase(context).update("tb_im_message", values,
                "send_status = ? AND message_direction = ?", new String[]{"0", "1"});
    }

    /**
     * A page of a session's messages, newest first from offset, returned oldest first.
     */
    public static List<IMMessage> getIMMessagesInSession(Context context, long sessionId, int sessionType, int offset, int limit) {
        // The limit string uses SQLite's "offset,count" form. With offset 20 and limit 20, the
        // query skips the 20 newest rows and returns the next 20. _id breaks ties between rows
        // with equal time.
        List<IMMessage> messages = queryMessages(context, "session_id = ? AND session_type = ?",
                new String[]{s(sessionId), s(sessionType)}, "time DESC, _id DESC", offset + "," + limit);
        // The query ran newest first so that offset and limit count back from the newest message;
        // the list is then reversed so the caller gets it oldest first.
        java.util.Collections.reverse(messages);
        return messages;
    }

    /**
     * The messages of a session older than the given message id, oldest first.
     */
    public static List<IMMessage> getIMMessagesBeforeMsgId(Context context, long sessionId, int sessionType, long msgId, int limit) {
        // Sorting by message_id descending with the limit picks the messages just below msgId, not
        // the oldest ones. For msgId 100 and limit 3, ids 99, 98 and 97 come back as 97, 98, 99.
        List<IMMessage> messages = queryMessages(context, "session_id = ? AND session_type = ? AND message_id < ?",
                new String[]{s(sessionId), s(sessionType), s(msgId)}, "message_id DESC", String.valueOf(limit));
        java.util.Collections.reverse(messages);
        return messages;
    }

    /**
     * Matches on message id and session type only, not session id. With no order given, the row
     * returned when several match is whichever SQLite yields first; null when none match.
     */
    public static IMMessage getHistoryIMMessageByMessageId(Context context, long msgId, int sessionType) {
        List<IMMessage> messages = queryMessages(context, "message_id = ? AND session_type = ?",
                new String[]{s(msgId), s(sessionType)}, null, "1");
        return messages.isEmpty() ? null : messages.get(0);
    }

    /**
     * Messages with no stored row are skipped. Every delete runs in one transaction, so either all
     * the found rows go or none do.
     */
    public static void deleteIMMessages(Context context, List<IMMessage> messages) {
        SQLiteDatabase db = XmIMDBHelper.getWritableDatabase(context);
        db.beginTransaction();
        try {
            for (IMMessage message : messages) {
                long rowId = findMessageRowId(db, message);
                if (rowId > 0) {
                    db.delete("tb_im_message", "_id = ?", new String[]{s(rowId)});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes every message row of the session in a single statement, without a transaction. The
     * session row itself is not deleted here.
     */
    public static void deleteAllIMMessagesInSession(Context context, long sessionId, int sessionType) {
        XmIMDBHelper.getWritableDatabase(context).delete("tb_im_message", "session_id = ? AND session_type = ?",
                new String[]{s(sessionId), s(sessionType)});
    }

    /**
     * Marks a session's messages read (the trigger then sets the session's unread count); with a
     * message id above 0, only that message.
     */
    public static void readIMMessages(Context context, long sessionId, int sessionType, long msgId) {
        // Only rows still unread match, so rows already marked read are not rewritten.
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        // A msgId of 0 or below selects the whole-session branch.
        if (msgId > 0) {
            XmIMDBHelper.getWritableDatabase(context).update("tb_im_message", values,
                    "session_id = ? AND session_type = ? AND message_id = ? AND is_read = 0",
                    new String[]{s(sessionId), s(sessionType), s(msgId)});
        } else {
            XmIMDBHelper.getWritableDatabase(context).update("tb_im_message", values,
                    "session_id = ? AND session_type = ? AND is_read = 0", new String[]{s(sessionId), s(sessionType)});
        }
    }

    public static void readAllIMMessages(Context context) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        // A null selection argument array is enough because the where clause has no placeholders.
        XmIMDBHelper.getWritableDatabase(context).update("tb_im_message", values, "is_read = 0", null);
    }

    public static int getTotalUnreadCount(Context context) {
        // With no session rows, SUM yields NULL and queryLong turns it into 0. The long result is
        // narrowed to int.
        return (int) queryLong(context, "SELECT SUM(unread_count) FROM tb_im_session");
    }

    public static int getUnreadCountInSession(Context context, long sessionId, int sessionType) {
        // A session with no row gives 0, the same as a session with no unread messages.
        return (int) queryLong(context, "SELECT unread_count FROM tb_im_session WHERE session_id = ? AND session_type = ?",
                s(sessionId), s(sessionType));
    }

    /** The newest single-chat message id stored. */
    public static long getLocalMaxIMMessageId(Context context) {
        // Session type is fixed to the single-chat value; with no such messages, the result is 0.
        return queryLong(context, "SELECT MAX(message_id) FROM tb_im_message WHERE session_type = ?", "1");
    }

    public static long getLocalMaxMsgIdOfOneGroup(Context context, long groupId) {
        // Covers one group session. Messages with no server id store 0, so they never raise the
        // maximum.
        return queryLong(context, "SELECT MAX(message_id) FROM tb_im_message WHERE session_type = ? AND session_id = ?",
                "2", s(groupId));
    }

    public static long getLocalMaxMsgIdOfOneGroupType(Context context, IMGroupConsts.IMGroupType groupType) {
        // Joins messages to groups on session id = group id, so only groups stored in
        // tb_groups_base_info count. With no matching message the result is 0.
        return queryLong(context, "SELECT MAX(m.message_id) FROM tb_im_message m, tb_groups_base_info g "
                + "WHERE m.session_type = ? AND m.session_id = g.group_id AND g.group_type = ?", "2", s(groupType.getValue()));
    }

    /** Removes a session's messages older than the given message id. */
    public static void deletSessionMsgBeforePoint(Context context, long sessionId, int sessionType, long msgId) {
        // The message_id > 0 condition keeps rows with no server id. For msgId 100, ids 1 to 99
        // are removed, while 0 and ids from 100 up stay.
        XmIMDBHelper.getWritableDatabase(context).delete("tb_im_message",
                "session_id = ? AND session_type = ? AND message_id > 0 AND message_id < ?",
                new String[]{s(sessionId), s(sessionType), s(msgId)});
    }

    // ---------------- sessions ----------------

    private static List<IMSession> querySessions(Context context, String selection, String[] args) {
        // Rows come newest first by update_time. Each row's last-message fields are copied onto
        // the session object.
        List<IMSession> sessions = new ArrayList<>();
        Cursor cursor = XmIMDBHelper.getReadableDatabase(context).query("tb_im_session", null, selection, args, null, null, "update_time DESC");
        try {
            while (cursor.moveToNext()) {
                IMSession session = new IMSession();
                session.setSessionId(cursor.getLong(cursor.getColumnIndexOrThrow("session_id")));
                session.setSessionType(cursor.getInt(cursor.getColumnIndexOrThrow("session_type")));
                session.setUpdateTime(cursor.getLong(cursor.getColumnIndexOrThrow("update_time")));
                session.setUnreadCount(cursor.getInt(cursor.getColumnIndexOrThrow("unread_count")));
                // A stored 1 means true; any other value reads as false.
                session.setHasMySendMsg(cursor.getInt(cursor.getColumnIndexOrThrow("session_has_my_msg")) == 1);
                session.setUniqueId(cursor.getLong(cursor.getColumnIndexOrThrow("unique_id")));
                session.setMessageId(cursor.getLong(cursor.getColumnIndexOrThrow("message_id")));
                session.setSenderId(cursor.getLong(cursor.getColumnIndexOrThrow("sender_id")));
                session.setMessageType(cursor.getInt(cursor.getColumnIndexOrThrow("message_type")));
                session.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                session.setSendStatus(cursor.getInt(cursor.getColumnIndexOrThrow("send_status")));
                sessions.add(session);
            }
        } finally {
            cursor.close();
        }
        return sessions;
    }

    public static List<IMSession> getHistoryIMSessionOneType(Context context, int sessionType) {
        // Returns all sessions of the given type, including sessions of dismissed groups, unlike
        // getHistoryGroupSessions.
        return querySessions(context, "session_type = ?", new String[]{s(sessionType)});
    }

    /** The sessions of the groups not dismissed. */
    public static List<IMSession> getHistoryGroupSessions(Context context) {
        // A group session is dropped only when its group row says dismissed. A session whose group
        // has no row in tb_groups_base_info is still returned.
        return querySessions(context, "session_type = ? AND session_id NOT IN "
                + "(SELECT group_id FROM tb_groups_base_info WHERE group_status = ?)",
                new String[]{"2", s(IMGroupConsts.IMGroupStatus.DISMISS.getValue())});
    }

    /**
     * Returns the first of the matching rows, or null when the session is not stored.
     */
    public static IMSession getSingleIMSession(Context context, long sessionId, int sessionType) {
        List<IMSession> sessions = querySessions(context, "session_id = ? AND session_type = ?",
                new String[]{s(sessionId), s(sessionType)});
        return sessions.isEmpty() ? null : sessions.get(0);
    }

    /**
     * A session with no message yet; returns its row id, or 0 when the session already exists.
     */
    public static int insertEmptySessionToDb(Context context, long updateTime, long sessionId, int sessionType) {
        // The existence check and the insert are two separate statements, not one transaction.
        if (getSingleIMSession(context, sessionId, sessionType) != null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("session_type", sessionType);
        values.put("sender_id", 0);
        // The receiver is the session id and the sender 0, since the session has no real message
        // yet. Send status 1 marks the empty row as not sending and not failed for
        // changeAllSendingMessageToFail-style checks on messages.
        values.put("receiver_id", sessionId);
        values.put("unread_count", 0);
        values.put("message_type", 0);
        values.put("msg_sub_type", 0);
        values.put("send_status", 1);
        values.put("attach_status", 0);
        values.put("update_time", updateTime);
        // SQLite's insert returns the new row id, or -1 when the insert fails; the long is
        // narrowed to int.
        return (int) XmIMDBHelper.getWritableDatabase(context).insert("tb_im_session", null, values);
    }

    /** Deleting a session also deletes its messages (trigger). */
    public static void deleteIMSession(Context context, long sessionId, int sessionType) {
        // Matches on session id and type, so a single chat and a group sharing an id number are
        // deleted separately.
        XmIMDBHelper.getWritableDatabase(context).delete("tb_im_session", "session_id = ? AND session_type = ?",
                new String[]{s(sessionId), s(sessionType)});
    }

    public static void deleteIMSessionList(Context context, List<IMSession> sessions) {
        // A null list does nothing. Each session is deleted in its own statement with no common
        // transaction, so a failure leaves the earlier sessions already deleted.
        if (sessions == null) {
            return;
        }
        for (IMSession session : sessions) {
            deleteIMSession(context, session.getSessionId(), session.getSessionType());
        }
    }

    /**
     * Builds one entry per single-chat session, keyed by session id. Only localMaxMsgId is filled
     * in on each info object.
     */
    public static Map<Long, SimpleSingleSessionInfo> getSingleSessionMaxIdMap(Context context) {
        Map<Long, SimpleSingleSessionInfo> map = new HashMap<>();
        Cursor cursor = XmIMDBHelper.getReadableDatabase(context).rawQuery(
                "SELECT session_id, max_message_id FROM tb_im_session WHERE session_type = ?", new String[]{"1"});
        try {
            while (cursor.moveToNext()) {
                SimpleSingleSessionInfo info = new SimpleSingleSessionInfo();
                info.localMaxMsgId = cursor.getLong(1);
                map.put(cursor.getLong(0), info);
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    // ---------------- message holes ----------------

    /** The [min, max] message ids of the session's hole, or null when it has none. */
    public static List<Long> getEmptyHoleInfoInSession(Context context, long sessionId, int sessionType) {
        // Only the first matching row is read, so a session is treated as having at most one hole.
        Cursor cursor = XmIMDBHelper.getReadableDatabase(context).rawQuery(
                "SELECT emptyhole_min_msgid, emptyhole_max_msgid FROM tb_session_msg_emptyholes "
                        + "WHERE emptyhole_session_id = ? AND emptyhole_session_type = ?", new String[]{s(sessionId), s(sessionType)});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The range list holds two entries: index 0 is the minimum message id and index 1 the
            // maximum.
            List<Long> range = new ArrayList<>(2);
            range.add(cursor.getLong(0));
            range.add(cursor.getLong(1));
            return range;
        } finally {
            cursor.close();
        }
    }

    /**
     * The same four columns serve both the insert and the update, so an update also rewrites the
     * session id and type to the values it matched on.
     */
    private static ContentValues holeValues(long sessionId, int sessionType, long minMsgId, long maxMsgId) {
        ContentValues values = new ContentValues();
        values.put("emptyhole_session_id", sessionId);
        values.put("emptyhole_session_type", sessionType);
        values.put("emptyhole_min_msgid", minMsgId);
        values.put("emptyhole_max_msgid", maxMsgId);
        return values;
    }

    /**
     * Inserts without checking for an existing hole. Callers use getEmptyHoleInfoInSession
     * returning null to choose this over updateEmptyHoleInfoInSession.
     */
    public static void saveEmptyHoleInfoInSession(Context context, long sessionId, int sessionType, long minMsgId, long maxMsgId) {
        XmIMDBHelper.getWritableDatabase(context).insert("tb_session_msg_emptyholes", null,
                holeValues(sessionId, sessionType, minMsgId, maxMsgId));
    }

    public static void updateEmptyHoleInfoInSession(Context context, long sessionId, int sessionType, long minMsgId, long maxMsgId) {
        // Changes nothing when the session has no hole row; it never inserts one.
        XmIMDBHelper.getWritableDatabase(context).update("tb_session_msg_emptyholes",
                holeValues(sessionId, sessionType, minMsgId, maxMsgId),
                "emptyhole_session_id = ? AND emptyhole_session_type = ?", new String[]{s(sessionId), s(sessionType)});
    }

    // ---------------- groups ----------------

    private static IMGroupInfo readGroup(Cursor cursor) {
        // Reads only id, owner, type, status, member version and delete mark. The stored integers
        // for type and status are mapped back through the enums' getEnumType.
        IMGroupInfo info = new IMGroupInfo();
        info.mGroupId = cursor.getLong(cursor.getColumnIndexOrThrow("group_id"));
        info.mGroupOwnerId = cursor.getLong(cursor.getColumnIndexOrThrow("group_owner_id"));
        info.mGroupType = IMGroupConsts.IMGroupType.getEnumType(cursor.getInt(cursor.getColumnIndexOrThrow("group_type")));
        info.mGroupStatus = IMGroupConsts.IMGroupStatus.getEnumType(cursor.getInt(cursor.getColumnIndexOrThrow("group_status")));
        info.mMemberInfoVersion = cursor.getLong(cursor.getColumnIndexOrThrow("group_members_info_version"));
        info.mDeleteRecordMsgId = cursor.getLong(cursor.getColumnIndexOrThrow("delete_max_msgid"));
        return info;
    }

    private static List<IMGroupInfo> queryGroups(Context context, String selection, String[] args) {
        List<IMGroupInfo> groups = new ArrayList<>();
        // The rows come in no particular order because no orderBy is given.
        Cursor cursor = XmIMDBHelper.getReadableDatabase(context).query("tb_groups_base_info", null, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                groups.add(readGroup(cursor));
            }
        } finally {
            cursor.close();
        }
        return groups;
    }

    /**
     * A stored group keeps what the given info leaves unset (no owner, type, status, version or
     * delete mark).
     */
    public static void saveOrUpdateGroupInfoList(Context context, List<IMGroupInfo> groups) {
        if (groups == null) {
            return;
        }
        SQLiteDatabase db = XmIMDBHelper.getWritableDatabase(context);
        db.beginTransaction();
        try {
            for (IMGroupInfo info : groups) {
                ContentValues values = new ContentValues();
                // A field is written only when set: ids and versions above 0, enums not null. As a
                // result, a 0 or null in the info can never clear a stored value.
                if (info.mGroupOwnerId > 0) {
                    values.put("group_owner_id", info.mGroupOwnerId);
                }
                if (info.mGroupType != null) {
                    values.put("group_type", info.mGroupType.getValue());
                }
                if (info.mGroupStatus != null) {
                    values.put("group_status", info.mGroupStatus.getValue());
                }
                if (info.mMemberInfoVersion > 0) {
                    values.put("group_members_info_version", info.mMemberInfoVersion);
                }
                if (info.mDeleteRecordMsgId > 0) {
                    values.put("delete_max_msgid", info.mDeleteRecordMsgId);
                }
                String[] args = {s(info.mGroupId)};
                // An update that matched a row finishes this group. When values is empty, the
                // update is skipped, because there would be no columns to set.
                if (values.size() > 0 && db.update("tb_groups_base_info", values, "group_id = ?", args) > 0) {
                    continue;
                }
                // Reached when nothing was updated. If the group row exists anyway, which happens
                // when the info set no fields, the row is left unchanged and no duplicate is
                // inserted.
                if (queryLong(context, "SELECT COUNT(_id) FROM tb_groups_base_info WHERE group_id = ?", args) > 0) {
                    continue;
                }
                // Here the group is not stored, so it is inserted. Owner, member version and
                // delete mark default to 0; type and status are only written when set. For group 7
                // with only a type set, the row gets group_id 7, that type and three zeros.
                values.put("group_id", info.mGroupId);
                if (!values.containsKey("group_owner_id")) {
                    values.put("group_owner_id", 0);
                }
                if (!values.containsKey("group_members_info_version")) {
                    values.put("group_members_info_version", 0);
                }
                if (!values.containsKey("delete_max_msgid")) {
                    values.put("delete_max_msgid", 0);
                }
                db.insert("tb_groups_base_info", null, values);
            }
            // All the groups commit together; an exception leaves every group as it was.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the first matching row, or null when the group is not stored.
     */
    public static IMGroupInfo getSingleGroupInfoByGpId(Context context, long groupId) {
        List<IMGroupInfo> groups = queryGroups(context, "group_id = ?", new String[]{s(groupId)});
        return groups.isEmpty() ? null : groups.get(0);
    }

    public static List<Long> getAllLocalGroupIdList(Context context, IMGroupConsts.IMGroupType groupType) {
        List<Long> ids = new ArrayList<>();
        // Groups of the type in every status are returned, including dismissed ones.
        for (IMGroupInfo info : queryGroups(context, "group_type = ?", new String[]{s(groupType.getValue())})) {
            ids.add(info.mGroupId);
        }
        return ids;
    }

    /** The message id up to which the user deleted the group's messages. */
    public static long checkGroupDeleteMaxMsgId(Context context, long groupId) {
        // A group with no row, and a group with no delete mark, both give 0.
        return queryLong(context, "SELECT delete_max_msgid FROM tb_groups_base_info WHERE group_id = ?", s(groupId));
    }

    public static long getGpDeleteMaxMsgIdOfOneGroupType(Context context, IMGroupConsts.IMGroupType groupType) {
        // The highest delete mark among all stored groups of the given type; 0 when there are
        // none.
        return queryLong(context, "SELECT MAX(delete_max_msgid) FROM tb_groups_base_info WHERE group_type = ?",
                s(groupType.getValue()));
    }

    /** Each stored group with its local max and delete mark; nothing synced yet. */
    public static Map<Long, GroupSyncStatusInfo> initGetGroupSyncMap(Context context) {
        // Covers every stored group. Each group costs one extra MAX query for its local max
        // message id, so the number of queries grows with the number of groups.
        Map<Long, GroupSyncStatusInfo> map = new HashMap<>();
        for (IMGroupInfo group : queryGroups(context, null, null)) {
            GroupSyncStatusInfo info = new GroupSyncStatusInfo();
            info.mGroupId = group.mGroupId;
            info.mGroupType = group.mGroupType;
            info.mLocalMaxMsgId = getLocalMaxMsgIdOfOneGroup(context, group.mGroupId);
            info.mRecordDeleteMsgId = group.mDeleteRecordMsgId;
            map.put(group.mGroupId, info);
        }
        return map;
    }

    // ---------------- group members ----------------

    private static List<IMGroupMemberInfo> queryMembers(Context context, String selection, String[] args) {
        List<IMGroupMemberInfo> members = new ArrayList<>();
        // The rows come in no particular order. Each one yields a member with group id, user id,
        // role and nick name.
        Cursor cursor = XmIMDBHelper.getReadableDatabase(context).query("tb_group_member_contacts", null, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                IMGroupMemberInfo info = new IMGroupMemberInfo();
                info.mGroupId = cursor.getLong(cursor.getColumnIndexOrThrow("group_id"));
                info.mMemberUid = cursor.getLong(cursor.getColumnIndexOrThrow("member_user_id"));
                info.mRoleType = IMGroupConsts.IMGroupRoleType.getEnumType(cursor.getInt(cursor.getColumnIndexOrThrow("role_type")));
                info.mNickName = cursor.getString(cursor.getColumnIndexOrThrow("nick_name"));
                members.add(info);
            }
        } finally {
            cursor.close();
        }
        return members;
    }

    public static List<IMGroupMemberInfo> getAllMemberInfosInOneGroup(Context context, long groupId) {
        // An empty list means no stored members for the group, not a failed read.
        return queryMembers(context, "group_id = ?", new String[]{s(groupId)});
    }

    public static IMGroupMemberInfo getSingleMemberInfoInOneGroup(Context context, long groupId, long uid) {
        // A group id and user id pair is expected to match one row; the first is returned, or null
        // when none match.
        List<IMGroupMemberInfo> members = queryMembers(context, "group_id = ? AND member_user_id = ?", new String[]{s(groupId), s(uid)});
        return members.isEmpty() ? null : members.get(0);
    }

    public static void saveOrUpdateGpMemberInfoList(Context context, List<IMGroupMemberInfo> members) {
        // A null list returns at once. An empty list still opens and commits an empty transaction.
        if (members == null) {
            return;
        }
        SQLiteDatabase db = XmIMDBHelper.getWritableDatabase(context);
        db.beginTransaction();
        try {
            for (IMGroupMemberInfo info : members) {
                ContentValues values = new ContentValues();
                values.put("group_id", info.mGroupId);
                values.put("member_user_id", info.mMemberUid);
                // A missing role is stored as 0. All four columns are overwritten, so a null nick
                // name replaces the stored one.
                values.put("role_type", info.mRoleType != null ? info.mRoleType.getValue() : 0);
                values.put("nick_name", info.mNickName);
                // The update is tried first; an insert happens only when it matched 0 rows. That
                // keeps each group and user pair to a single row when saved through here.
                if (db.update("tb_group_member_contacts", values, "group_id = ? AND member_user_id = ?",
                        new String[]{s(info.mGroupId), s(info.mMemberUid)}) == 0) {
                    db.insert("tb_group_member_contacts", null, values);
                }
            }
            // All the members commit together, or none are saved if one write throws.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void deleteGpMemberInfoList(Context context, List<IMGroupMemberInfo> members) {
        // A null list returns at once. The deletes that follow run one by one without a
        // transaction, so a failure midway keeps the deletions already made.
        if (members == null) {
            return;
        }
        for (IMGroupMemberInfo info : members) {
            // A member with no stored row deletes nothing and is passed over without error.
            XmIMDBHelper.getWritableDatabase(context).delete("tb_group_member_contacts", "group_id = ? AND member_user_id = ?",
                    new String[]{s(info.mGroupId), s(info.mMemberUid)});
        }
    }
}
