/*
 * Stores and reads chat user cards in the tb_chat_user table, keyed by user_id. Writes go through
 * upsertUserCard, which asks existsUserCard for a row count and then either inserts a new row or
 * merges the incoming card into the stored one before updating it; saveUserCard and saveUserCards
 * wrap those upserts in a transaction. Reads run selectSql once per id and map each column back
 * onto a ChatUserCardInfo, turning the 0/1 forbid and follow columns into booleans. Every public
 * method catches and prints its exceptions, so callers see a failure only as a null, empty or zero
 * result.
 */
package com.ximalaya.ting.android.main.chat.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.ximalaya.ting.android.im.xchat.util.UnBoxUtil;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatUserDbUtils {
    /**
     * Column order must match the order of values bound in upsertUserCard's insert branch.
     */
    private static final String insertSql = " INSERT INTO tb_chat_user (user_id, nickname, avatar, main_voice, sound_url, forbid, gender, follow, follow_relation)  VALUES(?,?,?,?,?,?,?,?,?)";

    /**
     * Here user_id is the last placeholder because it feeds the WHERE clause, so the bound array
     * ends with the uid.
     */
    private static final String updateSql = " UPDATE tb_chat_user SET nickname = ?, avatar = ?, main_voice = ?, sound_url = ?, forbid = ?, gender = ?, follow = ?, follow_relation = ?  WHERE user_id = ? ";

    private static final String selectSql = "SELECT  user_id, nickname, avatar, main_voice, sound_url, forbid, gender, follow, follow_relation FROM tb_chat_user WHERE user_id = ?";

    /**
     * Any count above zero sends the upsert to the update branch.
     */
    private static final String countSql = "SELECT COUNT(_id) FROM tb_chat_user WHERE user_id = ? ";

    /**
     * A null or empty list returns before the database is opened. Because upsertUserCard catches
     * its own exceptions, one failing card neither stops the loop nor rolls back the others.
     */
    public static void saveUserCards(Context context, List<ChatUserCardInfo> userCards) {
        if (userCards == null || userCards.isEmpty()) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = ChatUserDbHelper.openDatabase(context);
            db.beginTransaction();
            for (ChatUserCardInfo userCard : userCards) {
                upsertUserCard(db, userCard);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                // endTransaction commits only if setTransactionSuccessful was reached; an
                // exception before that point rolls back every write in the batch.
                db.endTransaction();
            }
        }
    }

    /**
     * A null card fails inside upsertUserCard, where the exception is only printed.
     */
    public static void saveUserCard(Context context, ChatUserCardInfo userCard) {
        SQLiteDatabase db = null;
        try {
            db = ChatUserDbHelper.openDatabase(context);
            db.beginTransaction();
            upsertUserCard(db, userCard);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * Returns how many rows matched uid; it stays 0 if nothing matched or the delete threw.
     */
    public synchronized static int deleteUserCard(Context context, long uid) {
        int count = 0;
        SQLiteDatabase db = null;
        try {
            db = ChatUserDbHelper.openDatabase(context);
            db.beginTransaction();
            count = db.delete("tb_chat_user", "user_id= ?", new String[]{String.valueOf(uid)});
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return count;
    }

    /**
     * Returns null both when no row exists and when the query throws, so callers cannot tell the
     * two apart.
     */
    public static ChatUserCardInfo queryUserCard(Context context, long uid) {
        Cursor cursor = null;
        ChatUserCardInfo userCard = null;
        try {
            SQLiteDatabase db = ChatUserDbHelper.getDatabase(context);
            cursor = db.rawQuery(selectSql, new String[]{uid + ""});
            // forbid and follow are true only for a stored 1, matching the "1"/"0" strings
            // upsertUserCard writes.
            if (cursor.moveToFirst()) {
                userCard = new ChatUserCardInfo();
                userCard.uid = cursor.getLong(cursor.getColumnIndex("user_id"));
                userCard.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                userCard.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                userCard.mainVoice = cursor.getString(cursor.getColumnIndex("main_voice"));
                userCard.soundUrl = cursor.getString(cursor.getColumnIndex("sound_url"));
                userCard.forbid = cursor.getInt(cursor.getColumnIndex("forbid")) == 1;
                userCard.gender = cursor.getInt(cursor.getColumnIndex("gender"));
                userCard.follow = cursor.getInt(cursor.getColumnIndex("follow")) == 1;
                userCard.followRelationType = cursor.getInt(cursor.getColumnIndex("follow_relation"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userCard;
    }

    /**
     * One query per id keeps the order of uids and skips ids with no row: for ids [5, 9] with only
     * 9 stored, the result holds one card. Any exception discards the partial list and returns
     * null.
     */
    public static List<ChatUserCardInfo> queryUserCards(Context context, List<Long> uids) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = ChatUserDbHelper.getDatabase(context);
            List<ChatUserCardInfo> userCardInfos = new ArrayList<>();
            for (Long uid : uids) {
                // release the previous id's cursor before querying the next one
                if (cursor != null) {
                    cursor.close();
                }
                cursor = db.rawQuery(selectSql, new String[]{UnBoxUtil.unBoxValueSafely(uid) + ""});
                if (cursor.moveToFirst()) {
                    ChatUserCardInfo userCard = new ChatUserCardInfo();
                    userCard.uid = cursor.getLong(cursor.getColumnIndex("user_id"));
                    userCard.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                    userCard.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    userCard.mainVoice = cursor.getString(cursor.getColumnIndex("main_voice"));
                    userCard.soundUrl = cursor.getString(cursor.getColumnIndex("sound_url"));
                    userCard.forbid = cursor.getInt(cursor.getColumnIndex("forbid")) == 1;
                    userCard.gender = cursor.getInt(cursor.getColumnIndex("gender"));
                    userCard.follow = cursor.getInt(cursor.getColumnIndex("follow")) == 1;
                    userCard.followRelationType = cursor.getInt(cursor.getColumnIndex("follow_relation"));
                    userCardInfos.add(userCard);
                }
            }
            return userCardInfos;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after an exception.
        return null;
    }

    /**
     * Chooses insert or update from the row count. Errors are caught here rather than passed up,
     * which is why a batch in saveUserCards keeps going after a bad card.
     */
    private static void upsertUserCard(SQLiteDatabase db, ChatUserCardInfo userCard) {
        Cursor cursor = null;
        try {
            ChatUserCardInfo existUserCard = null;
            SQLiteStatement statement;
            boolean exist = existsUserCard(db, userCard);
            // New user: booleans are bound as "1" or "0" and numbers as their decimal text.
            if (!exist) {
                statement = db.compileStatement(insertSql);
                statement.bindAllArgsAsStrings(
                        new String[]{
                                userCard.uid + "",
                                userCard.nickname,
                                userCard.avatar,
                                userCard.mainVoice,
                                userCard.soundUrl,
                                userCard.forbid ? "1" : "0",
                                userCard.gender + "",
                                userCard.follow ? "1" : "0",
                                userCard.followRelationType + ""
                        }
                );
                statement.executeInsert();
            } else {
                // Existing user: reload the stored row so empty fields in the incoming card do not
                // overwrite stored values.
                cursor = db.rawQuery(selectSql, new String[]{userCard.uid + ""});
                if (cursor.moveToFirst()) {
                    existUserCard = new ChatUserCardInfo();
                    existUserCard.uid = cursor.getLong(cursor.getColumnIndex("user_id"));
                    existUserCard.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                    existUserCard.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    existUserCard.mainVoice = cursor.getString(cursor.getColumnIndex("main_voice"));
                    existUserCard.soundUrl = cursor.getString(cursor.getColumnIndex("sound_url"));
                    existUserCard.forbid = cursor.getInt(cursor.getColumnIndex("forbid")) == 1;
                    existUserCard.gender = cursor.getInt(cursor.getColumnIndex("gender"));
                    existUserCard.follow = cursor.getInt(cursor.getColumnIndex("gender")) == 1;

                    // Text fields change only for non-empty input: a stored nickname "Ann" stays
                    // "Ann" when the incoming one is empty, and becomes "Bob" when it is "Bob".
                    // gender keeps its stored value.
                    if (!TextUtils.isEmpty(userCard.nickname)) {
                        existUserCard.nickname = userCard.nickname;
                    }

                    if (!TextUtils.isEmpty(userCard.avatar)) {
                        existUserCard.avatar = userCard.avatar;
                    }

                    if (!TextUtils.isEmpty(userCard.mainVoice)) {
                        existUserCard.mainVoice = userCard.mainVoice;
                    }

                    if (!TextUtils.isEmpty(userCard.soundUrl)) {
                        existUserCard.soundUrl = userCard.soundUrl;
                    }

                    // These three are always taken from the incoming card, even when they hold
                    // default values.
                    existUserCard.forbid = userCard.forbid;
                    existUserCard.follow = userCard.follow;
                    existUserCard.followRelationType = userCard.followRelationType;
                }

                // If the row vanished between the count and the select, the incoming card is used
                // unmerged; the update then matches no row.
                if (existUserCard != null) {
                    userCard = existUserCard;
                }
                statement = db.compileStatement(updateSql);
                statement.bindAllArgsAsStrings(
                        new String[]{
                                userCard.nickname,
                                userCard.avatar,
                                userCard.mainVoice,
                                userCard.soundUrl,
                                userCard.forbid ? "1" : "0",
                                userCard.gender + "",
                                userCard.follow ? "1" : "0",
                                userCard.followRelationType + "",
                                userCard.uid + ""
                        }

                );
                statement.executeUpdateDelete();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the single COUNT value; a null card throws on userCard.uid, which upsertUserCard
     * catches.
     */
    private static boolean existsUserCard(SQLiteDatabase db, ChatUserCardInfo userCard) {
        SQLiteStatement stmt = db.compileStatement(countSql);
        stmt.bindAllArgsAsStrings(
                new String[]{
                        userCard.uid + ""
                }
        );
        long count = stmt.simpleQueryForLong();
        return count > 0;
    }

}
