/*
 * Exposes a content provider whose update stores the given values in this process's
 * SharedPreferences through MulitProcessOperatingSPContentProvider.saveValues, and whose delete
 * removes one key. Query, insert and getType do nothing and return null. Callers reach it through
 * CONTENT_URI.
 */
package com.ximalaya.ting.android.host.contentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

/**
 * 主进程写播放进程的 SharedPreferences：运行在播放进程，接收 CrossProcessSpHelper 从主进程同步过来的值
 * （参数 type, name, value，与 MulitProcessOperatingSPContentProvider 相同）
 */
public class SaveValueOnPlayProcessToSPContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.ximalaya.friend.savevalueonplayprocesstosp";
    /**
     * The shared scheme of MulitProcessOperatingSPContentProvider is followed by AUTHORITY, which
     * must match this provider's manifest entry for a resolver to reach it.
     */
    public static final Uri CONTENT_URI = Uri.parse(MulitProcessOperatingSPContentProvider.SCHEME + AUTHORITY);

    @Override
    public boolean onCreate() {
        // There is nothing to set up, and returning true tells the system the provider loaded.
        return true;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // The uri and selection are ignored, and the row count is whatever saveValues returns.
        return MulitProcessOperatingSPContentProvider.saveValues(getContext(), values);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // The key to remove is selectionArgs[0]. When the array is null nothing is removed, and 0
        // is returned in both cases.
        if (selectionArgs != null) {
            SharedPreferencesUtil.getInstance(getContext()).removeByKey(selectionArgs[0]);
        }
        return 0;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }
}
