/*
 * Caches string values for React Native bundles in a local SQLite table, one row per bundle name
 * and key pair, and evicts the least recently used rows once the database file grows past a size
 * limit. Each public method takes the open helper's database, runs one compiled or raw statement
 * and closes the database in its finally block. Reads refresh a row's last-use time, which the
 * eviction pass later sorts by. Callers pass column names as map keys, and each method first
 * checks that the columns it needs are present, returning -1 or null otherwise. Most public
 * methods are synchronized on the shared singleton.
 */
package com.ximalaya.ting.android.reactnative.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BundleDao{
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile BundleDao instance = null;
    /**
     * Size limit for the database file in bytes: 1024 * 1024 * 2 = 2097152, compared against the
     * file length in isOverSizeLimit.
     */
    private static final int MAX_DB_SIZE = 1024*1024*2;
    private static final String TAG = BundleDao.class.getSimpleName();
    private BundleDbHelper helper;
    private BundleDao(Context context){
        helper = new BundleDbHelper(context, BundleDbHelper.DB_NAME, null, BundleDbHelper.DB_VERSION);
    }

    /**
     * Only the first call's context builds the helper; later calls return the same instance and
     * ignore their argument.
     */
    public static BundleDao getInstance(Context context){
        if(instance == null){
            synchronized (BundleDao.class){
               if(instance == null){
                   instance = new BundleDao(context);
               }
            }
        }
        return instance;
    }


    /**
     *插入数据到数据库中，所有字段都需要存在且不能为空
     * @param pairs key-value  key 为对应字段名
     * @return 小于0: 插入失败  大于0：成功，代表 插入数据的主键ID
     */
    public synchronized long insert(Map<String, String> pairs){
        if(pairs == null || pairs.isEmpty() || !pairs.containsKey(BundleDbHelper.COLUMN_KEY)
                || !pairs.containsKey(BundleDbHelper.COLUMN_CONTENT)
                || !pairs.containsKey(BundleDbHelper.COLUMN_BUNDLE_NAME)){
            return -1;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        long index = -1;
        SQLiteStatement stmt = null;
        try{
            // "Or replace" works with the table's primary key of (bundle_name, _key): inserting an
            // existing pair replaces that row, which resets create_time to now and lastuse_time to
            // 0.
            String sql = "insert " + " or replace " + " into "+
                    BundleDbHelper.TABLE_NAME+" ("+ BundleDbHelper.COLUMN_KEY+
                    ", "+BundleDbHelper.COLUMN_CONTENT+
                    ", "+BundleDbHelper.COLUMN_BUNDLE_NAME+
                    ", "+BundleDbHelper.COLUMN_CREATE_TIME+
                    ", "+BundleDbHelper.COLUMN_LASTUSE_TIME+
                    ") values(?,?,?,?,?)";
            stmt = db.compileStatement(sql);
            stmt.bindString(1, pairs.get(BundleDbHelper.COLUMN_KEY));
            stmt.bindString(2, pairs.get(BundleDbHelper.COLUMN_CONTENT));
            stmt.bindString(3, pairs.get(BundleDbHelper.COLUMN_BUNDLE_NAME));
            stmt.bindLong(4, System.currentTimeMillis());
            // New rows start with a last-use time of 0, so they sort first in findOldestUseTimes
            // until queryContent touches them.
            stmt.bindLong(5, 0);

            // Returns the new row id, or -1 from SQLite on failure; an exception leaves index at
            // -1 as well.
            index = stmt.executeInsert();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(stmt != null){
                stmt.close();
            }
            if(db != null){
                db.close();
            }
        }
        return index;
    }

    /**
     * 通过key以及bundleName 查询
     * @param pairs 经过参数校验，此处必须存在的参数有 {@link BundleDbHelper#COLUMN_KEY} 以及{@link BundleDbHelper#COLUMN_BUNDLE_NAME}
     * @return null：查询失败或不存在 字符串：查询成功
     */
    public synchronized String queryContent(Map<String, String> pairs){
        if(pairs == null || pairs.isEmpty() || !pairs.containsKey(BundleDbHelper.COLUMN_KEY)
                || !pairs.containsKey(BundleDbHelper.COLUMN_BUNDLE_NAME)){
            return null;
        }
        Cursor c = null;
        SQLiteDatabase db = helper.getWritableDatabase();
        String queryValue = null;
        String key = pairs.get(BundleDbHelper.COLUMN_KEY);
        String bundleName = pairs.get(BundleDbHelper.COLUMN_BUNDLE_NAME);
        try{
            String sql = " select * from "+BundleDbHelper.TABLE_NAME + " where "+BundleDbHelper.COLUMN_KEY+" = ? and "+BundleDbHelper.COLUMN_BUNDLE_NAME+" = ?";
            c = db.rawQuery(sql, new String[]{key, bundleName});
            // Because (bundle_name, _key) is the primary key, at most one row matches, so the loop
            // keeps that row's content.
            if(c.moveToFirst()){
                do {
                    queryValue = c.getString(c.getColumnIndex(BundleDbHelper.COLUMN_CONTENT));
                    Log.d(TAG, "queryValue: "+queryValue);
                }while (c.moveToNext());
            }
            c.close();
            if(queryValue != null){
                Map<String, String> params = new HashMap<>();
                params.put(BundleDbHelper.COLUMN_KEY, key);
                params.put(BundleDbHelper.COLUMN_CONTENT, queryValue);
                params.put(BundleDbHelper.COLUMN_BUNDLE_NAME, bundleName);
                // Runs on the same open database before the finally block closes it; the map
                // repeats the found content because touchLastUse only updates a row whose content
                // still equals it.
                touchLastUse(params, db);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(c != null){
                c.close();
            }
            if(db != null){
                db.close();
            }
        }
        return queryValue;
    }

    /**
     *删除数据库表中原本存在的数据
     * @param pairs 通过key-value的形式传输 key -> 表示字段名 value -> 表示值
     * @return 返回删除的数量
     */
    public synchronized int delete(Map<String, String> pairs){
        if(pairs == null || pairs.isEmpty() || !pairs.containsKey(BundleDbHelper.COLUMN_KEY)
                || !pairs.containsKey(BundleDbHelper.COLUMN_BUNDLE_NAME)){
            return -1;
        }
        String key = pairs.get(BundleDbHelper.COLUMN_KEY);
        String bundleName = pairs.get(BundleDbHelper.COLUMN_BUNDLE_NAME);
        SQLiteDatabase db = helper.getWritableDatabase();
        int rows = -1;
        SQLiteStatement stmt = null;
        try{
            String deleteSql = "delete from "+BundleDbHelper.TABLE_NAME+" where "+BundleDbHelper.COLUMN_KEY+" = ? and "+BundleDbHelper.COLUMN_BUNDLE_NAME + " = ?";
            stmt = db.compileStatement(deleteSql);
            stmt.bindString(1, key);
            stmt.bindString(2, bundleName);
            // Row count: 1 if the pair existed, 0 if not; -1 stays only for missing map keys or an
            // exception.
            rows = stmt.executeUpdateDelete();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(stmt != null){
                stmt.close();
            }
            if(db != null){
                db.close();
            }
        }
        return rows;
    }



    public boolean isOverSizeLimit(){
        SQLiteDatabase db = helper.getReadableDatabase();
        // Only the path is needed; the database is closed before the file length is checked, and a
        // missing file counts as under the limit.
        File dbFile = new File(db.getPath());
        db.close();
        if(dbFile.exists()){
            if(dbFile.length() >= MAX_DB_SIZE){
                return true;
            }
        }
        return false;
    }

    /**
     * 更新数据库中对应的内容
     * @param pairs   必须包含key-value 中的3组 _key-value bundle_name-value 以及content-value_old
     * @param content 新的内容
     * @return 大于0代表成功 否则为失败
     */
    public synchronized int updateContent(Map<String, String> pairs, String content){
        if(pairs == null || pairs.isEmpty() || !pairs.containsKey(BundleDbHelper.COLUMN_KEY) || !pairs.containsKey(BundleDbHelper.COLUMN_CONTENT)
                || !pairs.containsKey(BundleDbHelper.COLUMN_BUNDLE_NAME) || content == null){
            return -1;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        int rows = -1;
        SQLiteStatement stmt = null;
        String key = pairs.get(BundleDbHelper.COLUMN_KEY);
        String contentOld = pairs.get(BundleDbHelper.COLUMN_CONTENT);
        String bundleName = pairs.get(BundleDbHelper.COLUMN_BUNDLE_NAME);
        try{
            // Acts as a compare-and-set: the row changes only if its stored content still equals
            // the old content in pairs, so a concurrent change makes this return 0. The last-use
            // time is written as a literal number rather than bound.
            String updateSql = " update "+BundleDbHelper.TABLE_NAME+" set "+BundleDbHelper.COLUMN_CONTENT
                    + " = ? , "+BundleDbHelper.COLUMN_LASTUSE_TIME+" = "+System.currentTimeMillis()
                    +" where "+ BundleDbHelper.COLUMN_KEY+" = ? and "+ BundleDbHelper.COLUMN_CONTENT + " = ? and "+ BundleDbHelper.COLUMN_BUNDLE_NAME+" = ?";
            stmt = db.compileStatement(updateSql);
            stmt.bindString(1, content);
            stmt.bindString(2, key);
            stmt.bindString(3, contentOld);
            stmt.bindString(4, bundleName);
            rows = stmt.executeUpdateDelete();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(stmt != null){
                stmt.close();
            }
            if(db != null){
                db.close();
            }
        }
        return rows;
    }

    /**
     * 通过bundlename查询
     * @param bundleName bundle名称
     * @return 该bundleName下的key-value列表
     */
    public synchronized List<Bundle> queryByBundleName(String bundleName){
        // Empty or null names return null, while a valid name with no rows returns an empty list.
        if(TextUtils.isEmpty(bundleName)){
            return null;
        }
        List<Bundle> dataList = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = null;
        try{
            String selectSql = " select * from "+BundleDbHelper.TABLE_NAME + " where "+BundleDbHelper.COLUMN_BUNDLE_NAME+" = ?";
            c = db.rawQuery(selectSql, new String[]{bundleName});
            if(c.moveToFirst()){
                do {
                    Bundle memo = new Bundle();
                    // Each Bundle holds the row's _key under "key" and its content under "value".
                    memo.putString("key", c.getString(c.getColumnIndex(BundleDbHelper.COLUMN_KEY)));
                    memo.putString("value", c.getString(c.getColumnIndex(BundleDbHelper.COLUMN_CONTENT)));
                    dataList.add(memo);
                }while (c.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(c != null){
                c.close();
            }
            if(db != null){
                db.close();
            }
        }
        return dataList;
    }
    /**
     * Each pass deletes about the oldest third of rows and repeats while something was deleted and
     * the file is still at or above 2097152 bytes. An empty table gives an empty list,
     * deleteByLastUseTimes returns -1, and the recursion stops.
     */
    public synchronized void trim(){
        List<Long> datas = findOldestUseTimes();
        int deleted = deleteByLastUseTimes(datas);
        //检测大小，大于2M且本次有删除则继续递归
        if(deleted > 0 && isOverSizeLimit()){
            trim();
        }
    }

    /**
     * 更新对应数据的最近使用时间
     * @param pairs 需要有key-value中的3个参数 _key、content 以及bundle_name
     * @param db 已打开的数据库
     * @return 返回更新的数量
     */
    private int touchLastUse(Map<String, String> pairs, SQLiteDatabase db){
        if(pairs == null || pairs.isEmpty() || !pairs.containsKey(BundleDbHelper.COLUMN_KEY) || !pairs.containsKey(BundleDbHelper.COLUMN_CONTENT)
                || !pairs.containsKey(BundleDbHelper.COLUMN_BUNDLE_NAME)){
            return -1;
        }
        int rows = -1;
        SQLiteStatement stmt = null;
        String key = pairs.get(BundleDbHelper.COLUMN_KEY);
        String contentOld = pairs.get(BundleDbHelper.COLUMN_CONTENT);
        String bundleName = pairs.get(BundleDbHelper.COLUMN_BUNDLE_NAME);
        try{
            // Sets lastuse_time to the current time in milliseconds for the matching row, so it
            // sorts after untouched rows in findOldestUseTimes.
            String updateSql = " update "+BundleDbHelper.TABLE_NAME+" set "+BundleDbHelper.COLUMN_LASTUSE_TIME+" = "+System.currentTimeMillis()
                    +" where "+ BundleDbHelper.COLUMN_KEY+" = ? and "+ BundleDbHelper.COLUMN_CONTENT + " = ? and "+ BundleDbHelper.COLUMN_BUNDLE_NAME+" = ?";
            stmt = db.compileStatement(updateSql);
            stmt.bindString(1, key);
            stmt.bindString(2, contentOld);
            stmt.bindString(3, bundleName);
            rows = stmt.executeUpdateDelete();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(stmt != null){
                stmt.close();
            }
        }
        return rows;
    }
    /**
     * 查找数据库中最久未使用的约三分之一数据，并将对应的lastuse_time保存在list中
     * @return lastuse_times
     */
    private List<Long> findOldestUseTimes(){
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = null;
        List<Long> timeList = new ArrayList<>();
        try{
            // Sorted ascending by lastuse_time, so the least recently used rows, including
            // never-read rows at 0, come first.
            String selectSql = " select * from "+BundleDbHelper.TABLE_NAME + " order by "+BundleDbHelper.COLUMN_LASTUSE_TIME;
            c = db.rawQuery(selectSql, new String[]{});
            // Rows at positions 0 through end inclusive are kept, which is count/3 + 1 rows: with
            // 9 rows, end is 3 and positions 0 to 3 give 4 times; with 2 rows, end is 0 and one
            // time is kept.
            int end = c.getCount()/3;
            if(c.moveToFirst()){
                do{
                    if(c.getPosition() > end){
                        break;
                    }
                    long value = c.getLong(c.getColumnIndex(BundleDbHelper.COLUMN_LASTUSE_TIME));
                    timeList.add(value);
                }while (c.moveToNext());
            }
            c.close();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(c != null){
                c.close();
            }
            if(db != null){
                db.close();
            }
        }
        return timeList;
    }

    /**
     * 删除数据库中lastuse_time包含在传入参数中的数据
     * @param lastuse_times
     * @return rn.db删除的数量　失败或者异常为-1
     */
    private int deleteByLastUseTimes(List<Long> lastuse_times){
        if(lastuse_times == null || lastuse_times.isEmpty()){
            return -1;
        }
        int rows = -1;
        StringBuilder idSetStr = new StringBuilder();
        // Builds a comma list such as [0, 0, 1700] giving "0,0,1700," before the trailing comma is
        // removed.
        for (long a:lastuse_times){
            idSetStr.append(a);
            idSetStr.append(",");
        }
        idSetStr.deleteCharAt(idSetStr.lastIndexOf(","));
        SQLiteDatabase db = helper.getWritableDatabase();
        SQLiteStatement stmt = null;
        try{
            // Matches by time value rather than by row, so every row sharing a listed time is
            // deleted, such as all rows still at last-use time 0, which can remove more than the
            // third that was selected.
            String deleteSql = "delete from "+BundleDbHelper.TABLE_NAME+" where "+BundleDbHelper.COLUMN_LASTUSE_TIME+" in (" + idSetStr.toString()+" )";
            stmt = db.compileStatement(deleteSql);
            rows = stmt.executeUpdateDelete();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(stmt != null){
                stmt.close();
            }
            if(db != null){
                db.close();
            }
        }
        return rows;
    }
}
