/*
 * Wraps one process-wide SQLite connection to the popup module's database and provides the reads
 * and writes the module needs. These cover appending and pruning display records, reading and
 * updating the single global frequency row, and storing per-plan, per-item display state that is
 * capped in size. The singleton opens the database once through DBHelper and keeps the handle in a
 * shared field that the methods use. Most methods catch any exception and fall back to a default
 * such as -1, 0, false or null instead of throwing, so a failed open or a full disk shows up as
 * empty results. Many methods are synchronized on the instance; the frequency-control ones are
 * not.
 */
package com.ximalaya.ting.android.firework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.firework.model.AdShowInfo;
import com.ximalaya.ting.android.firework.model.FireworkFqControl;

import java.net.URLEncoder;

public class FireworkDbManager {
    /**
     * Created lazily by getInstance under a class lock; only the first call's Context is used to
     * build the helper.
     */
    private static FireworkDbManager instance;
    /**
     * Row cap for the item-info table, enforced by trimFireworkInfo; the table can exceed it
     * between a save and the next trim.
     */
    private static final int FIREWORK_INFO_MAX_SIZE = 150;

    /**
     * Writable handle opened once in the constructor. It stays null if opening fails; calls on it
     * then throw inside each method's try block and produce that method's default result.
     */
    private SQLiteDatabase database;

    /**
     * Passed to DBHelper; raising it makes the next open run onUpgrade, which recreates only the
     * show-info table.
     */
    private final int dbVersion = 2;
    private static final String DB_NAME = "firework.db";
    private DBHelper dbHelper;

    /**
     * The unsynchronized null test skips the lock once the instance exists, and the second test
     * inside the lock stops two racing threads from both constructing it.
     */
    public static FireworkDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FireworkDbManager.class) {
                if (instance == null) {
                    instance = new FireworkDbManager(context);
                }
            }
        }
        return instance;
    }

    private FireworkDbManager(Context context) {
        dbHelper = new DBHelper(context, DB_NAME, null, dbVersion);
        // A full disk is swallowed silently and other failures are only printed; either way the
        // manager is still created, with a null handle.
        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLiteFullException ignore) {
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除所有内容
     */
    public synchronized void clearAll() {
        try {
            // Empties the show-info, global-control and item-info tables in that order and leaves
            // location_info as is. An error partway through leaves the earlier tables already
            // empty.
            SQLiteStatement statement0 = database.compileStatement("delete from " + DBHelper.SHOW_INFO_TABLE);
            statement0.executeUpdateDelete();
            SQLiteStatement statement = database.compileStatement("delete from " + DBHelper.GLOBAL_CONTROL_TABLE);
            statement.executeUpdateDelete();
            SQLiteStatement statement2 = database.compileStatement("delete from " + DBHelper.FIREWORK_INFO_TABLE);
            statement2.executeUpdateDelete();
        } catch (Exception e) {
        }
    }

    /**
     * 花火信息表超过上限时删除最早展示的记录
     * */
    public void trimFireworkInfo() {
        try {
            // Counts rows by fetching every planId and reading the cursor size, then closes the
            // cursor before any delete.
            Cursor cursor = database.rawQuery("select " + DBHelper.FireworkFields.PLAN_ID + " from " + DBHelper.FIREWORK_INFO_TABLE, null);
            if (cursor == null) {
                return;
            }
            long count = cursor.getCount();
            cursor.close();
            if (count <= FIREWORK_INFO_MAX_SIZE) {
                return;
            }
            // Example: 160 rows gives deleteCount 10. The subquery picks the 10 smallest
            // lastShowTime values, and the outer delete removes every row whose time is among
            // them, so all rows tied on one of those times go and more than 10 may be removed.
            long deleteCount = count - FIREWORK_INFO_MAX_SIZE;
            String sql = "delete from " + DBHelper.FIREWORK_INFO_TABLE +
                    " where " + DBHelper.FireworkFields.LAST_SHOW_TIME + " in " +
                    "(select " + DBHelper.FireworkFields.LAST_SHOW_TIME + " from " + DBHelper.FIREWORK_INFO_TABLE +
                    " order by " + DBHelper.FireworkFields.LAST_SHOW_TIME + " asc" + " limit " + deleteCount +")";
            SQLiteStatement statement = database.compileStatement(sql);
            statement.executeUpdateDelete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取显示信息的记录数
     */
    public synchronized long getShowInfoCount() {
        try {
            // Counts by selecting all rows; a null cursor or any error yields 0.
            Cursor cursor = database.rawQuery("select * from " + DBHelper.SHOW_INFO_TABLE, null);
            if (cursor == null) {
                return 0;
            }
            long count = cursor.getCount();
            cursor.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 获取最大的行号
     */
    public synchronized long getMaxShowInfoId() {
        // Uses the helper's readable database instead of the shared handle and has no try block,
        // so an open or query failure here throws to the caller.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select max(" + DBHelper.AdTableFields.CUM_ID + ") from " + DBHelper.SHOW_INFO_TABLE, null);
        // max() returns one row even on an empty table, so the value normally comes from getInt,
        // and the default 1 is kept only if the cursor has no first row. The id is read as an int
        // and widened to long.
        long maxId = 1;
        if (c.moveToFirst()) {
            maxId = c.getInt(0);
        }
        c.close();
        return maxId;
    }


    /**
     * 获取全局的频次控制
     * */
    public FireworkFqControl.GlobalControl getGlobalControl() {
        FireworkFqControl.GlobalControl globalControl = null;
        Cursor cursor = null;
        try {
            // Reads only the row tagged 'global_tag'; returns null when that row is missing or the
            // query fails.
            cursor = database.rawQuery("select * from " + DBHelper.GLOBAL_CONTROL_TABLE
                    + " where tag = 'global_tag'", null);
            if (cursor != null && cursor.moveToNext()) {
                globalControl = new FireworkFqControl.GlobalControl();
                globalControl.setIntervalMilliseconds(cursor.getLong(cursor.getColumnIndex(DBHelper.GlobalControlFields.INTERVAL_MILLISECONDS)));
                globalControl.setLastPopupTime(cursor.getLong(cursor.getColumnIndex(DBHelper.GlobalControlFields.LAST_POPUP_TIME)));
                globalControl.setLimitCount(cursor.getInt(cursor.getColumnIndex(DBHelper.GlobalControlFields.LIMIT_COUNT)));
                globalControl.setResourceIntervals(cursor.getLong(cursor.getColumnIndex(DBHelper.GlobalControlFields.RESOURCE_INTERVALS)));
                globalControl.setTodayInitTime(cursor.getLong(cursor.getColumnIndex(DBHelper.GlobalControlFields.TODAY_INIT_TIME)));
                globalControl.setShowCount(cursor.getInt(cursor.getColumnIndex(DBHelper.GlobalControlFields.SHOW_COUNT)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return globalControl;
    }


    /**
     * 插入数据
     */
    public synchronized long insertShowInfo(AdShowInfo showInfo) {
        // The autoincrement _id is left out so SQLite assigns it; the other column is always bound
        // to null.
        String sql = "insert into " + DBHelper.SHOW_INFO_TABLE + "(firework_id,show_time,res_md5,dest_url,res_type,other) values(?,?,?,?,?,?)";
        try {
            SQLiteStatement statement = database.compileStatement(sql);
            statement.bindLong(1, showInfo.adId);
            statement.bindLong(2, showInfo.showTime);
            // Concatenating with an empty string turns a null md5 into the text "null" instead of
            // binding SQL NULL.
            statement.bindString(3, showInfo.resMd5 + "");

            // The URL is stored URL-encoded as UTF-8, and findShowInfo encodes its argument the
            // same way so equality on dest_url matches. A null destUrl is encoded as the text
            // "null".
            String destUrl = URLEncoder.encode(showInfo.destUrl + "", "UTF-8");
            statement.bindString(4, destUrl);

            statement.bindLong(5, showInfo.resType);
            statement.bindNull(6);

            // Returns the new row id, or -1 when compiling, binding or inserting throws.
            return statement.executeInsert();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 删除信息操作
     */
    public synchronized boolean deleteShowInfoById(int maxId) {
        // Removes every row whose id is at most maxId; for example, maxId 7 removes ids 1 to 7.
        // Because ids only grow, rows inserted after the caller read maxId survive. The bound is
        // concatenated into the SQL as a number.
        String sql = "delete from " + DBHelper.SHOW_INFO_TABLE + " where _id <= " + maxId;
        try {
            SQLiteStatement statement = database.compileStatement(sql);
            int count = statement.executeUpdateDelete();
            // True only when at least one row was deleted; no match and an error both give false.
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 查询当前是否有该广告在生效, 如果有weburl 先判断是否webUrl 一样
     */
    @Nullable
    public synchronized AdShowInfo findShowInfo(String webUrl, String resMd5) {
        // With neither key there is nothing to match, so null is returned without a query.
        if (webUrl == null && resMd5 == null) {
            return null;
        }
        AdShowInfo showInfo = null;

        try {
            if (webUrl != null) {
                // Encoded exactly as insertShowInfo stores dest_url; otherwise an equal raw URL
                // would not match.
                webUrl = URLEncoder.encode(webUrl + "", "UTF-8");
            }
            String findSql = null;
            String[] args;
            // Example: with webUrl set and resMd5 null, the query matches on dest_url alone. With
            // both set, it matches a row equal on either column and returns whichever such row
            // SQLite yields first.
            if (webUrl == null) {
                findSql = "select * from " + DBHelper.SHOW_INFO_TABLE +
                        " where res_md5 = ?" +
                        " limit 1 ";
                args = new String[]{resMd5};
            } else if (resMd5 == null) {
                findSql = "select * from " + DBHelper.SHOW_INFO_TABLE +
                        " where dest_url = ?" +
                        " limit 1 ";
                args = new String[]{webUrl};
            } else {
                findSql = "select * from " + DBHelper.SHOW_INFO_TABLE +
                        " where dest_url = ?" +
                        " or res_md5 = ?" +
                        " limit 1 ";
                args = new String[]{webUrl, resMd5};
            }

            Cursor cursor = database.rawQuery(findSql, args);
            StringBuilder sb = new StringBuilder();
            if (cursor == null) {
                return null;
            }

            // From here the result is never null. If no row matches, a freshly constructed
            // AdShowInfo with none of the row fields set is returned, and a failure after this
            // point also returns that object.
            showInfo = new AdShowInfo();
            if (cursor.moveToFirst()) {
                showInfo .adId = cursor.getInt(cursor.getColumnIndex(DBHelper.AdTableFields.FIREWORK_ID));
                showInfo.showTime = cursor.getLong(cursor.getColumnIndex(DBHelper.AdTableFields.SHOW_TIME));
                // destUrl comes back in its stored URL-encoded form, not decoded.
                showInfo.destUrl = cursor.getString(cursor.getColumnIndex(DBHelper.AdTableFields.DEST_URL));
                showInfo.resMd5   = cursor.getString(cursor.getColumnIndex(DBHelper.AdTableFields.RES_MD5));
                showInfo.resType = cursor.getInt(cursor.getColumnIndex(DBHelper.AdTableFields.RES_TYPE));
            }
            cursor.close();

        } catch (Exception e) {
        }

        return showInfo;
    }


    /**
     * 遍历显示信息记录
     */
    @Nullable
    public synchronized AdShowInfo loadShowInfo() {
        AdShowInfo showInfo = new AdShowInfo();
        try {
            Cursor cursor = database.rawQuery("select * from " + DBHelper.SHOW_INFO_TABLE + " order by _id asc Limit 1000", null);
            StringBuilder sb = new StringBuilder();
            if (cursor.moveToFirst()) {
                String jsonInfo = null;
                do {
                    jsonInfo = cursor.getString(cursor.getColumnIndex(DBHelper.AdTableFields.OTHER));
                    int id = cursor.getInt(cursor.getColumnIndex(DBHelper.AdTableFields.CUM_ID));
                    sb.append(jsonInfo).append('\n');
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }
        return showInfo;
    }


    /**
     * Deletes every display record with show_time at or before uploadMillis, the bound included;
     * errors are ignored.
     */
    public synchronized void deleteShowInfoBefore(long uploadMillis) {
        try {
            String sql = "delete from " + DBHelper.SHOW_INFO_TABLE +
                    " where " + DBHelper.AdTableFields.SHOW_TIME + " <= " + uploadMillis ;
            SQLiteStatement statement = database.compileStatement(sql);
            statement.executeUpdateDelete();
        } catch (Exception e) {
        }
    }

    /**
     * 保存全局频次控制信息
     * */
    public long saveGlobalControl(FireworkFqControl.GlobalControl globalControl) {
        try {
            // replace into on the tag primary key deletes any existing row with that tag and
            // inserts a new one, so the other column, which is not listed here, ends up null.
            SQLiteStatement statement = database.compileStatement("replace into " +
                    DBHelper.GLOBAL_CONTROL_TABLE + "(" +
                    DBHelper.GlobalControlFields.UNIQUE_TAG + "," +
                    DBHelper.GlobalControlFields.INTERVAL_MILLISECONDS + "," +
                    DBHelper.GlobalControlFields.LAST_POPUP_TIME + "," +
                    DBHelper.GlobalControlFields.LIMIT_COUNT + "," +
                    DBHelper.GlobalControlFields.RESOURCE_INTERVALS + "," +
                    DBHelper.GlobalControlFields.TODAY_INIT_TIME + "," +
                    DBHelper.GlobalControlFields.SHOW_COUNT +
                    ") values(?,?,?,?,?,?,?)");
            // The tag comes from the object, but getGlobalControl and the update methods only
            // touch the row tagged 'global_tag', so rows saved under another tag are never read
            // back by them.
            statement.bindString(1, globalControl.getTag());
            statement.bindLong(2, globalControl.getIntervalMilliseconds());
            statement.bindLong(3, globalControl.getLastPopupTime());
            statement.bindLong(4, globalControl.getLimitCount());
            statement.bindLong(5, globalControl.getResourceIntervals());
            statement.bindLong(6, globalControl.getTodayInitTime());
            statement.bindLong(7, globalControl.getShowCount());
            // Returns the rowid of the inserted row, or -1 on any error.
            return statement.executeInsert();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 更新频次和时间
     * */
    public void updateGlobalControl(long todayShowCount, long lastShowTime) {
        try {
            // Values are concatenated into the SQL as numbers. If no 'global_tag' row exists, the
            // update changes nothing and creates no row; errors are ignored.
            String sql = "update " + DBHelper.GLOBAL_CONTROL_TABLE
                    + " set " + DBHelper.GlobalControlFields.SHOW_COUNT + "=" + todayShowCount
                    + "," + DBHelper.GlobalControlFields.LAST_POPUP_TIME + "=" + lastShowTime
                    + " where " + DBHelper.GlobalControlFields.UNIQUE_TAG + "='global_tag'";
            database.execSQL(sql);
        } catch (Exception e) {
        }
    }

    /**
     * 重置日显示次数
     * */
    public void resetDailyShowCount(long todayInitTime, int todayShowCount) {
        Cursor cursor = null;
        try {
            // Reads the stored day start and count of the global row; with no such row the method
            // does nothing.
            cursor = database.rawQuery("select "
                    + DBHelper.GlobalControlFields.TODAY_INIT_TIME + ","
                    + DBHelper.GlobalControlFields.SHOW_COUNT
                    + " from " + DBHelper.GLOBAL_CONTROL_TABLE
                    + " where " + DBHelper.GlobalControlFields.UNIQUE_TAG
                    + "='global_tag'", null);
            if (cursor != null && cursor.moveToFirst()) {
                long savedTime = cursor.getLong(0);
                int savedCount = cursor.getInt(1);
                boolean needReset = false;
                int savedShowCount = savedCount;
                // A different day start means a new day: the count resets to 0, ignoring
                // todayShowCount, and the new day start is stored. On the same day the larger of
                // the two counts wins. Example: with stored (T, 3), a call with (T, 5) writes 5, a
                // call with (T, 2) keeps 3 and writes nothing, and a call with (T2, 5) writes 0
                // with T2.
                if (savedTime != todayInitTime) {
                    needReset = true;
                    savedShowCount = 0;
                } else {
                    savedShowCount = Math.max(todayShowCount, savedShowCount);
                }
                cursor.close();
                // Writes only when the count changed or the day rolled over, so a call that
                // changes nothing issues no update.
                if (savedShowCount != savedCount || needReset) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(DBHelper.GlobalControlFields.SHOW_COUNT, savedShowCount);
                    contentValues.put(DBHelper.GlobalControlFields.TODAY_INIT_TIME, todayInitTime);
                    database.update(DBHelper.GLOBAL_CONTROL_TABLE, contentValues, DBHelper.GlobalControlFields.UNIQUE_TAG + "=?",
                            new String[]{"global_tag"});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    public long saveFireworkControl(FireworkFqControl.FireworkControl fireworkControl) {
        try {
            // Keyed on (planId, fireworkId): replacing an existing pair deletes the old row and
            // inserts the new one, so other becomes null. The table is not trimmed here;
            // trimFireworkInfo does that separately.
            SQLiteStatement statement = database.compileStatement("replace into " +
                    DBHelper.FIREWORK_INFO_TABLE + "(" +
                    DBHelper.FireworkFields.PLAN_ID + "," +
                    DBHelper.FireworkFields.FIREWORK_ID + "," +
                    DBHelper.FireworkFields.HAS_SHOW + "," +
                    DBHelper.FireworkFields.LAST_SHOW_TIME + "," +
                    DBHelper.FireworkFields.DEST_URL + "," +
                    DBHelper.FireworkFields.RES_MD5 +
                    ") values(?,?,?,?,?,?)");
            statement.bindLong(1, fireworkControl.getPlanId());
            statement.bindLong(2, fireworkControl.getFireworkId());
            // Stored as 1 or 0; getFireworkControl maps only 1 back to true.
            statement.bindLong(3, fireworkControl.isHasShow() ? 1 : 0);
            statement.bindLong(4, fireworkControl.getLastShowTime());

            String destUrl = fireworkControl.getDestUrl();
            // A null destUrl or resMd5 is stored as the text "null", and getFireworkControl
            // returns that text, not null.
            statement.bindString(5, destUrl + "");

            String resMd5 = fireworkControl.getResMd5();
            statement.bindString(6, resMd5 + "");
            return statement.executeInsert();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }



    public FireworkFqControl.FireworkControl getFireworkControl(int planId, int fireworkId) {
        FireworkFqControl.FireworkControl fireworkControl = null;
        Cursor cursor = null;
        try {
            // Ids are concatenated as integers; the composite key allows at most one match.
            cursor = database.rawQuery("select * from " + DBHelper.FIREWORK_INFO_TABLE
                    + " where " + DBHelper.FireworkFields.PLAN_ID + " = " + planId
                    + " and " + DBHelper.FireworkFields.FIREWORK_ID + " = " + fireworkId
                    + " limit 1", null);
            // Returns null when no row exists for the pair or the query fails; otherwise builds
            // the control from the passed ids and the row's columns.
            if (cursor != null && cursor.moveToNext()) {
                fireworkControl = new FireworkFqControl.FireworkControl(planId, fireworkId);
                fireworkControl.setHasShow(cursor.getInt(cursor.getColumnIndex(DBHelper.FireworkFields.HAS_SHOW)) == 1 ? true : false);
                fireworkControl.setLastShowTime(cursor.getLong(cursor.getColumnIndex(DBHelper.FireworkFields.LAST_SHOW_TIME)));
                fireworkControl.setDestUrl(cursor.getString(cursor.getColumnIndex(DBHelper.FireworkFields.DEST_URL)));
                fireworkControl.setResMd5(cursor.getString(cursor.getColumnIndex(DBHelper.FireworkFields.RES_MD5)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fireworkControl;
    }
}
