/*
 * Opens a per-user SQLite database for instant-messaging sessions, messages, message gaps,
 * per-session extensions and group data, keeping one shared helper in a static field. Callers use
 * the static getWritableDatabase or getReadableDatabase, which build the helper on first use. Its
 * constructor derives a directory from the app files dir, the stored login user id and an
 * environment suffix. On first open, onCreate builds the tables, the triggers that keep each
 * session row in step with tb_im_message, and the indexes. Upgrades from version 1 or 2 drop the
 * tables and rebuild the schema, and release clears the shared instance so the next call builds it
 * again.
 */
package com.ximalaya.ting.android.im.dramero.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ximalaya.ting.android.im.base.constants.IMDevelopeEnviromentConstants;
import com.ximalaya.ting.android.im.base.utils.MD5;
import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;

import java.io.File;

/**
 * 数据结构: <br>
 * 1、会话表<br>
 * 2、消息表<br>
 * 3、触发器<br>
 */
public class XmIMDBHelper extends SQLiteOpenHelper {
    /**
     * Log tag used when printing the computed database path.
     */
    private static final String TAG = "XmIMDBHelper";

    /**
     * Schema version handed to SQLiteOpenHelper; onUpgrade only acts when the stored version is 1
     * or 2, and any other older value is left untouched.
     */
    private static final int VERSION = 3;

    // 数据库实例
    private static XmIMDBHelper mImDbOpenHelper;

    /**
     * The database file is named XmIMDb and opened through an XmIMDBContext built from the
     * caller's context and the per-user path, so the user id must be stored before the first call.
     */
    private XmIMDBHelper(Context context) {
        super(new XmIMDBContext(context, getDatabasePath(context)), "XmIMDb", null, VERSION);
    }

    /**
     * Lazily creates the shared helper with double-checked locking on the class object. If the
     * constructor throws, for example because no login user id is stored, the exception is printed
     * and null is returned.
     */
    private static XmIMDBHelper buildConnection(Context context) {
        if (mImDbOpenHelper == null) {
            try {
                // Second null check inside the lock keeps two threads that both saw null from
                // building two helpers.
                synchronized (XmIMDBHelper.class) {
                    if (mImDbOpenHelper == null) {
                        mImDbOpenHelper = new XmIMDBHelper(context);
                    }
                }
            } catch (Exception e) {
                // After a failure the field stays null, so the caller's getWritableDatabase call
                // on the returned value throws NullPointerException.
                e.printStackTrace();
            }
        }
        return mImDbOpenHelper;
    }

    /**
     * Builds filesDir/hash(fixed literal)/hash(uid)[/env]. For example, uid 42 with environment
     * value 4 gives filesDir/<hash of the literal>/<hash of "42">/test.
     */
    private static String getDatabasePath(Context context) {
        String databasePath = context.getFilesDir().getAbsolutePath();

        // Read on every construction, so after release a different stored user id leads to a
        // different directory.
        long uid = CurrentLoginUserIdKeeper.readCurrentUserId(context);
        // Zero or negative ids are treated as "no user logged in" and abort construction.
        if (uid <= 0) {
            throw new IllegalStateException("Not set current login userId");
        }

        String environName = getCurrentEnvironName();
        StringBuilder sb = new StringBuilder(databasePath);
        // Both path segments are MD5 hex digests, so the raw user id never appears in the
        // directory name.
        sb.append(File.separator)
                .append(MD5.hexdigest("ximalaya"))
                .append(File.separator)
                .append(MD5.hexdigest(String.valueOf(uid)));
        // An empty suffix adds no path level, so the path ends at the user id hash.
        if (!TextUtils.isEmpty(environName)) {
            sb.append(File.separator)
                    .append(environName);
        }
        ImLogUtil.log(TAG, "databasePath = " + sb.toString());
        return sb.toString();
    }

    /**
     * Maps the environment value to a directory suffix: 4 gives "test", 6 gives "uat", and 1 or
     * any other value gives an empty string.
     */
    private static String getCurrentEnvironName() {
        if (1 == IMDevelopeEnviromentConstants
                .getDevelopEnvironment()) {
            return "";
        } else if (4 == IMDevelopeEnviromentConstants
                .getDevelopEnvironment()) {
            return "test";
        } else if (6 == IMDevelopeEnviromentConstants
                .getDevelopEnvironment()) {
            return "uat";
        } else {
            return "";
        }
    }

    /**
     * Only drops the static reference; the existing helper is not closed here. The next
     * getWritableDatabase call builds a new helper and recomputes the path.
     */
    public static void release() {
        if (mImDbOpenHelper != null) {
            mImDbOpenHelper = null;
        }
    }

    /**
     * Delegates to the writable variant, so readers and writers receive the same kind of handle
     * from the same helper.
     */
    public static SQLiteDatabase getReadableDatabase(Context context) {
        return getWritableDatabase(context);
    }

    /**
     * Synchronized on the class, the same lock buildConnection takes. Java locks are reentrant, so
     * the nested lock does not deadlock.
     */
    public static synchronized SQLiteDatabase getWritableDatabase(Context context) {
        return buildConnection(context).getWritableDatabase();
    }

    /**
     * Table creation comes first because every trigger is attached to tb_im_session or
     * tb_im_message, and the indexes come last because they refer to earlier tables. onUpgrade
     * also calls this after dropping the old tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建会话表
        createSessionTable(db);
        // 创建消息表
        createMessageTable(db);
        // 创建消息表触发器
        createMessageTriggers(db);
        // 创建消息空洞表
        createSessionEmptyHoleTable(db);
        // 创建消息extra表
        createSessionExtensionsTable(db);
        // 创建群相关数据表
        createGroupDataTables(db);
        // 创建索引
        createIMTableIndex(db);
    }

    /**
     * Holds one row per (session_type, session_id) with a preview of the latest message. No unique
     * constraint enforces this pair; the only guard is trigger 1, which inserts a session only
     * when none matches. max_message_id and min_message_id hold the id range seen so far, where 0
     * means none yet.
     */
    private void createSessionTable(SQLiteDatabase db) {
        // 创建会话表
        db.execSQL("CREATE TABLE tb_im_session (" + // tb_im_session
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," + // 自动
                "session_id int(64) NOT NULL," + "sender_id int(64) NOT NULL," + // 发件人id
                "sender_name TEXT," + "receiver_id int(64) NOT NULL," + // 收件人id
                "session_type INTEGER NOT NULL," + // 会话类型
                "content TEXT," + "unread_count INTEGER NOT NULL," + // 未读消息条数
                "unique_id int(64) NOT NULL DEFAULT 0," + // unique_id
                "message_id int(64) NOT NULL DEFAULT 0," + // 消息id
                "message_type INTEGER NOT NULL," + // 消息类型
                "msg_sub_type INTEGER NOT NULL," + // 消息的子类型,对不同消息类型的扩展
                "send_status INTEGER NOT NULL," + // 消息的发送状态(1：发送成功)
                "attach_status INTEGER NOT NULL," + // 附件发送状态
                "update_time int(64) NOT NULL," + // 更新时间
                "max_message_id int(64) NOT NULL DEFAULT 0," + // 当前会话中最新一条消息id
                "min_message_id int(64) NOT NULL DEFAULT 0," + // 当前会话中同步过的最早一条消息id
                "session_has_my_msg INTEGER NOT NULL DEFAULT 0" + // 是否有我发送出去的消息
                ");");
    }

    /**
     * Each insert or update here fires the session triggers, so callers write messages only and
     * let SQLite maintain tb_im_session. message_extensions is the column that upgradeDBToVersion2
     * adds to a version 1 table.
     */
    private void createMessageTable(SQLiteDatabase db) {
        // 创建消息表
        db.execSQL("CREATE TABLE tb_im_message (" + // tb_im_message
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "sender_id int(64) NOT NULL," + "sender_name TEXT," + "receiver_id int(64) NOT NULL," +
                "message_type INTEGER NOT NULL," + // 消息类型
                "msg_sub_type INTEGER NOT NULL," + // 消息的子类型,对不同消息类型的扩展
                "content TEXT," + // 消息内容
                "unique_id int(64) NOT NULL DEFAULT 0," + // unique_id
                "message_id int(64) NOT NULL DEFAULT 0," + // 消息id
                "time int(64) NOT NULL," + // 消息时间
                "is_read INTEGER NOT NULL," + // 是否已读
                "sender_type INTEGER NOT NULL," +
                "is_retreat INTEGER NOT NULL DEFAULT 0," + // 是否撤回
                "message_direction INTEGER NOT NULL DEFAULT 0," + // 消息方向(0,收到的；1,发出的)
                "send_status INTEGER NOT NULL," + // 消息的发送状态(1：发送成功)
                "attachment_status int(64) NOT NULL DEFAULT 0," + // 附件发送状态
                "session_id int(64) NOT NULL," +
                "session_type INTEGER NOT NULL," +
                "message_extensions TEXT" + // 消息的扩展内容(后期新加的字段)
                " );");
    }

    /**
     * One row per stored message-id range of a session, keyed by emptyhole_session_id and
     * emptyhole_session_type; the range bounds may be null.
     */
    private void createSessionEmptyHoleTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tb_session_msg_emptyholes (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "emptyhole_session_id int(64) NOT NULL," +
                "emptyhole_session_type INTEGER NOT NULL," +
                "emptyhole_min_msgid int(64)," +
                "emptyhole_max_msgid int(64));");
    }

    /**
     * Per-session extension entries keyed by session id, session type and a text key, optionally
     * tied to a message id.
     */
    private void createSessionExtensionsTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tb_session_msg_extensions (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "extension_session_id int(64) NOT NULL," +
                "extension_session_type INTEGER NOT NULL," +
                "extension_type_key TEXT NOT NULL," +
                "extension_msg_id int(64)," +
                "extension_content TEXT);");
    }

    /**
     * Group rows start with group_status 1 and group_type 0 unless given;
     * group_members_info_version and delete_max_msgid must always be supplied.
     */
    private void createGroupDataTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tb_groups_base_info (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "group_id int(64) NOT NULL," +
                "group_owner_id int(64) NOT NULL," +
                "group_type INTEGER NOT NULL DEFAULT 0," +
                "group_status INTEGER NOT NULL DEFAULT 1," +
                "group_members_info_version int(64) NOT NULL, " +
                "delete_max_msgid int(64) NOT NULL " +
                ");");

        // Member rows are looked up by (group_id, member_user_id) through
        // index_gpcontacts_group_unique. Despite that name, the index is not unique, so duplicate
        // pairs are allowed.
        db.execSQL("CREATE TABLE tb_group_member_contacts (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "group_id int(64) NOT NULL," +
                "member_user_id int(64) NOT NULL," +
                "role_type INTEGER NOT NULL DEFAULT 0," +
                "nick_name TEXT);");
    }

    /**
     * The message indexes serve lookups by server id and by unique_id. The session index matches
     * the (session_type, session_id) filters that every trigger uses. Dropping a table also drops
     * its indexes.
     */
    private void createIMTableIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX index_message_id ON tb_im_message(message_id)");
        db.execSQL("CREATE INDEX index_unique_id ON tb_im_message(unique_id)");
        db.execSQL("CREATE INDEX index_session_table ON tb_im_session(session_type, session_id)");
        db.execSQL("CREATE INDEX index_gpcontacts_group_unique ON tb_group_member_contacts(group_id, " +
                "member_user_id)");
    }

    /**
     * Insert triggers 4 and 5 split on whether a session row has max_message_id below the new id
     * and update_time no later than its time. Example: a session with max 100 at time 1000 gets a
     * message id 105 at time 1200 with is_read 0; trigger 4 sets time 1200, unread +1, max 105 and
     * copies the preview. A message id 90 at time 900 goes through trigger 5 instead, which adds
     * unread, keeps max 100 and sets min to 90 if min was above 90 or 0. The new message_id > 0
     * guard keeps unsent id-0 rows from setting min.
     */
    private void createMessageTriggers(SQLiteDatabase db) {
        // 创建触发器 触发器1 插入message 相关session不存在，创建，并更新session表
        db.execSQL("CREATE TRIGGER trigger_insert_session_after_insert_message " +
                "AFTER INSERT ON tb_im_message " +
                "WHEN (SELECT COUNT(_id) FROM tb_im_session " +
                "WHERE session_id = new.session_id AND session_type = new.session_type) = 0 " +
                "BEGIN " +
                "INSERT INTO tb_im_session " +
                "(sender_id, sender_name, receiver_id, update_time, unread_count, max_message_id, min_message_id, " +
                "session_id, " +
                "session_type, message_id, unique_id, content, message_type, msg_sub_type, session_has_my_msg, " +
                "send_status, attach_status) " +
                " VALUES " +
                "(new.sender_id, new.sender_name, new.receiver_id, new.time, " +
                "(CASE WHEN (new.is_read = 1) THEN 0 ELSE 1 END), " +
                " new.message_id, new.message_id, new.session_id, new.session_type, new.message_id, new.unique_id, " +
                "new.content, " +
                "new.message_type, new.msg_sub_type, " +
                "(CASE WHEN (new.message_direction = 1) THEN 1 ELSE 0 END), " +
                " new.send_status, new.attachment_status);" +
                "END;");

        // 创建触发器 触发器2 删除session 相关联的message删除
        db.execSQL("CREATE TRIGGER trigger_delete_message_after_delete_session " +
                "AFTER DELETE ON tb_im_session " +
                "BEGIN " +
                "DELETE FROM tb_im_message " +
                "WHERE session_id= old.session_id AND session_type = old.session_type;" +
                "END;");

        // 创建触发器 触发器3 message 已读/未读更改 相关联的session里数据更新某几列的值
        db.execSQL("CREATE TRIGGER trigger_update_session_unread_number_after_message_read " +
                "AFTER UPDATE OF is_read ON tb_im_message " +
                "BEGIN " +
                "UPDATE tb_im_session " +
                "SET unread_count = (SELECT COUNT(tb_im_message._id) " +
                "FROM tb_im_message " +
                "WHERE session_id = new.session_id AND is_read = 0) " +
                "WHERE session_id = new.session_id AND session_type = new.session_type;" +
                "END;");

        // 触发器4 插入message 相关session存在，并且新message id大于session最大消息id且时间不早于session更新时间
        db.execSQL("CREATE TRIGGER trigger_update_session_after_insert_new_message " +
                "AFTER INSERT ON tb_im_message " +
                "WHEN ((SELECT COUNT(_id) FROM tb_im_session WHERE session_id = new.session_id AND session_type = new" +
                ".session_type) > 0 " +
                "AND (SELECT COUNT(_id) FROM tb_im_session " +
                "WHERE (max_message_id < new.message_id AND update_time <= new.time) " +
                "AND session_id = new.session_id AND session_type = new.session_type) > 0) " +
                "BEGIN " +

                "UPDATE tb_im_session " +
                "SET update_time= (new.time), " +

                "unread_count= (CASE WHEN (new.is_read = 0 ) THEN (tb_im_session.unread_count + 1) ELSE tb_im_session" +
                ".unread_count END),  " +

                "max_message_id= (CASE WHEN (new.message_id > tb_im_session.max_message_id ) THEN new.message_id " +
                "ELSE tb_im_session.max_message_id END),  " +

                "min_message_id= (CASE WHEN ((new.message_id < tb_im_session.min_message_id OR tb_im_session" +
                ".min_message_id = 0) AND new.message_id > 0) THEN new.message_id ELSE tb_im_session.min_message_id " +
                "END),  " +

                "session_has_my_msg= (CASE WHEN (new.message_direction = 1) THEN 1 " +
                "ELSE tb_im_session.session_has_my_msg END),  " +

                "message_id= new.message_id, sender_id= new.sender_id, unique_id= new.unique_id, content= new.content," +
                " message_type= new.message_type, " +
                "msg_sub_type= new.msg_sub_type, send_status= new.send_status, attach_status= new.attachment_status " +
                "WHERE session_id= new.session_id AND session_type = new.session_type;" +

                "END;");

        // 触发器5 插入message 相关session存在，但不满足触发器4的条件，只更新未读数和消息id范围
        db.execSQL("CREATE TRIGGER trigger_update_session_after_insert_history_message " +
                "AFTER INSERT ON tb_im_message " +
                "WHEN ((SELECT COUNT(_id) FROM tb_im_session WHERE session_id = new.session_id AND session_type = new.session_type) > 0 " +
                "AND (SELECT COUNT(_id) FROM tb_im_session " +
                "WHERE (max_message_id < new.message_id AND update_time <= new.time) " +
                "AND session_id = new.session_id AND session_type = new.session_type)" +
                "= 0) " +
                "BEGIN " +

                "UPDATE tb_im_session " +
                "SET unread_count= (CASE WHEN (new.is_read = 0 ) THEN (tb_im_session.unread_count + 1) " +
                "ELSE tb_im_session.unread_count END),  " +

                "session_has_my_msg= (CASE WHEN (new.message_direction = 1) THEN 1 " +
                "ELSE tb_im_session.session_has_my_msg END),  " +

                "max_message_id= (CASE WHEN (new.message_id > tb_im_session.max_message_id ) THEN new.message_id " +
                "ELSE tb_im_session.max_message_id END),  " +

                "min_message_id= (CASE WHEN ((new.message_id < tb_im_session.min_message_id OR tb_im_session" +
                ".min_message_id = 0) AND new.message_id > 0) THEN new.message_id ELSE tb_im_session.min_message_id " +
                "END)  " +

                "WHERE session_id= new.session_id AND session_type = new.session_type;" +
                "END;");

        // 触发器6 插入未发送成功的message 相关session存在，并且新message时间大于session更新时间
        db.execSQL("CREATE TRIGGER trigger_update_session_after_insert_new_no_success_message " +
                "AFTER INSERT ON tb_im_message " +
                "WHEN ((SELECT COUNT(_id) FROM tb_im_session " +
                "WHERE session_id = new.session_id AND session_type = new.session_type) > 0 " +
                "AND (SELECT COUNT(_id) FROM tb_im_session " +
                "WHERE (new.send_status <> 1 AND update_time < new.time) " +
                "AND session_id = new.session_id AND session_type = new.session_type)" +
                "> 0) " +
                "BEGIN " +

                "UPDATE tb_im_session " +
                "SET update_time= (new.time), " +

                "unread_count= (CASE WHEN (new.is_read = 0 ) THEN (tb_im_session.unread_count + 1) " +
                "ELSE tb_im_session.unread_count END),  " +

                "max_message_id= (CASE WHEN (new.message_id > tb_im_session.max_message_id ) THEN new.message_id " +
                "ELSE tb_im_session.max_message_id END),  " +

                "min_message_id= (CASE WHEN ((new.message_id < tb_im_session.min_message_id OR tb_im_session" +
                ".min_message_id = 0) AND new.message_id > 0) THEN new.message_id ELSE tb_im_session.min_message_id " +
                "END),  " +

                "session_has_my_msg= (CASE WHEN (new.message_direction = 1) THEN 1 " +
                "ELSE tb_im_session.session_has_my_msg END),  " +

                "message_id= new.message_id, sender_id= new.sender_id, unique_id= new.unique_id, content= new.content," +
                " message_type= new.message_type, " +
                "msg_sub_type= new.msg_sub_type, send_status= new.send_status, attach_status= new.attachment_status " +
                "WHERE session_id= new.session_id AND session_type = new.session_type;" +
                "END;");

        // 触发器7 更新session中对应的已有消息，更新session时间和消息内容
        db.execSQL("CREATE TRIGGER trigger_update_session_after_update_sending_message " +
                "AFTER UPDATE ON tb_im_message " +
                "WHEN ((SELECT COUNT(_id) FROM tb_im_session " +
                "WHERE session_id = new.session_id AND session_type = new.session_type) > 0 " +
                "AND (SELECT COUNT(_id) FROM tb_im_session " +
                "WHERE " +
                "((new.unique_id = unique_id AND new.unique_id > 0) " +
                "OR (new.message_id =message_id AND new.message_id > 0)) " +
                "AND session_id = new.session_id AND session_type = new.session_type)" +
                "> 0) " +
                "BEGIN " +

                "UPDATE tb_im_session " +
                "SET update_time= (new.time), " +

                "message_id= new.message_id, unique_id= new.unique_id, content= new.content," +
                " message_type= new.message_type, " +
                "msg_sub_type= new.msg_sub_type, send_status= new.send_status, " +
                "attach_status= new.attachment_status, " +

                "session_has_my_msg= (CASE WHEN (new.message_direction = 1) THEN 1 " +
                "ELSE tb_im_session.session_has_my_msg END),  " +

                "max_message_id= (CASE WHEN (new.message_id > tb_im_session.max_message_id ) THEN new.message_id " +
                "ELSE tb_im_session.max_message_id END),  " +

                "min_message_id= (CASE WHEN ((new.message_id < tb_im_session.min_message_id OR tb_im_session" +
                ".min_message_id = 0) AND new.message_id > 0) THEN new.message_id ELSE tb_im_session.min_message_id " +
                "END)  " +

                "WHERE session_id= new.session_id AND session_type = new.session_type;" +
                "END;");
    }

    /**
     * Upgrades from versions 1 and 2 both end by dropping the tables and running onCreate, so
     * existing sessions and messages are discarded. Each path runs in its own transaction. On any
     * exception the error is printed and the transaction ends without being marked successful.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            switch (oldVersion) {
                // The upgrade steps must run first because deleteAllOldTablesV2 drops tables
                // without IF EXISTS, and the version 1 schema lacks the extra tables until
                // upgradeDBToVersion2 creates them.
                case 1:
                    db.beginTransaction();
                    try {
                        upgradeDBToVersion2(db);
                        // delete all table
                        deleteAllOldTablesV2(db);
                        // create all table
                        onCreate(db);
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }
                    break;
                // A version 2 database already has every table that deleteAllOldTablesV2 names, so
                // it can be dropped and rebuilt directly.
                case 2:
                    db.beginTransaction();
                    try {
                        // delete all table
                        deleteAllOldTablesV2(db);
                        // create all table
                        onCreate(db);
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each table named here without IF EXISTS must exist, because DROP TABLE throws otherwise.
     * Dropping a table also removes its triggers and indexes, which lets onCreate create them
     * again under the same names.
     */
    private void deleteAllOldTablesV2(SQLiteDatabase db) {
        db.execSQL("DROP TABLE tb_im_session");
        db.execSQL("DROP TABLE tb_im_message");

        db.execSQL("DROP TABLE tb_session_msg_emptyholes");
        db.execSQL("DROP TABLE tb_session_msg_extensions");

        db.execSQL("DROP TABLE tb_groups_base_info");
        db.execSQL("DROP TABLE tb_group_member_contacts");

        // onCreate never creates this table, so IF EXISTS keeps the drop from failing on databases
        // that lack it.
        db.execSQL("DROP TABLE IF EXISTS tb_group_member_forbid_info");
    }

    /**
     * Brings a version 1 schema up to the version 2 layout. ADD COLUMN fails if message_extensions
     * already exists, and the CREATE TABLE calls fail if those tables exist, so this must only run
     * on a version 1 database.
     */
    private void upgradeDBToVersion2(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE tb_im_message ADD COLUMN message_extensions TEXT");
        createSessionEmptyHoleTable(db);
        createSessionExtensionsTable(db);
        createGroupDataTables(db);

        // Each DROP TRIGGER lacks IF EXISTS, so all seven triggers must be present. They must be
        // dropped before createMessageTriggers runs, because CREATE TRIGGER fails on a name that
        // is already in use.
        db.execSQL("DROP TRIGGER trigger_insert_session_after_insert_message");
        db.execSQL("DROP TRIGGER trigger_delete_message_after_delete_session");
        db.execSQL("DROP TRIGGER trigger_update_session_unread_number_after_message_read");
        db.execSQL("DROP TRIGGER trigger_update_session_after_insert_new_message");
        db.execSQL("DROP TRIGGER trigger_update_session_after_insert_history_message");
        db.execSQL("DROP TRIGGER trigger_update_session_after_insert_new_no_success_message");
        db.execSQL("DROP TRIGGER trigger_update_session_after_update_sending_message");
        createMessageTriggers(db);
    }
}
