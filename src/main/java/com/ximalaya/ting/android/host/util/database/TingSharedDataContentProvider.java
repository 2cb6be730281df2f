/*
 * Shares album collection state and the ting_data preferences with callers through a content
 * provider. Album arguments arrive as JSON text that Gson parses into an Album. Delete uncollects
 * the album, insert collects it, and query returns a SharedPrefsCursor over ting_data: always when
 * selection is null, otherwise only if the album is collected. Parse failures are printed and
 * reported to LogAspect, then treated as no album.
 */
package com.ximalaya.ting.android.host.util.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.manager.AlbumCollectManager;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TingSharedDataContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.ximalaya.friend.host.util.TingSharedDataContentProvider";

    /**
     * Static call-site descriptions, one per catch block, so LogAspect can tell which method
     * printed the exception.
     */
    private static JoinPoint.StaticPart queryErrorPoint;
    private static JoinPoint.StaticPart insertErrorPoint;
    private static JoinPoint.StaticPart deleteErrorPoint;

    static {
        initJoinPoints();
    }

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri SHARED_PREFS_URI = Uri.withAppendedPath(CONTENT_URI, "sharedpreferences");
    private static final String ALBUM_KEY = "album";

    private static void initJoinPoints() {
        Factory factory = new Factory("TingSharedDataContentProvider.java", TingSharedDataContentProvider.class);
        queryErrorPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 58);
        insertErrorPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 82);
        deleteErrorPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 97);
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Returns the URI text itself rather than a MIME type.
        return uri.toString();
    }

    ContentResolver contentResolver;
    private AlbumCollectManager albumCollectManager;

    @Override
    public boolean onCreate() {
        contentResolver = getContext().getContentResolver();
        // Both handles are taken once here, so every call on this provider shares one
        // AlbumCollectManager instance.
        albumCollectManager = AlbumCollectManager.getInstance(getContext());
        return true;
    }

    /**
     * selection 为专辑的 json 串，取消收藏该专辑
     */
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Always returns 0, whether or not the album was removed, so a caller can't learn the
        // outcome from the count.
        Album album = null;
        try {
            album = (new Gson()).fromJson(selection, Album.class);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(deleteErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        if (album == null) {
            return 0;
        }
        albumCollectManager.deleteAlbum(album);
        return 0;
    }

    /**
     * values 中 album 为专辑的 json 串，收藏该专辑
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        Album album = null;
        try {
            // A non-string album value throws ClassCastException and a null values map throws
            // NullPointerException; both are caught below and give a null result.
            album = new Gson().fromJson((String) values.get(ALBUM_KEY), Album.class);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(insertErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        if (album == null) {
            return null;
        }
        albumCollectManager.putAlbum(album);
        // Returns null even on success, so callers get no row URI.
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates change nothing and report 0 rows.
        return 0;
    }

    /**
     * selection 为空时返回 ting_data 中的数据；
     * 否则 selection 为专辑的 json 串，该专辑已收藏时才返回数据
     */
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        if (selection == null) {
            // The projection names the preference keys to return; a null projection returns every
            // key.
            return new SharedPrefsCursor(getContext(), "ting_data", projection);
        } else {
            Album album = null;
            try {
                album = (new Gson()).fromJson(selection, Album.class);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(queryErrorPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
            if (album == null) {
                // An unparseable selection gives a null cursor, the same result as an album that
                // is not collected.
                return null;
            }
            if (albumCollectManager.isCollect(album)) {
                // The returned cursor holds ting_data, not the album; a non-null cursor only
                // signals that the album is collected.
                return new SharedPrefsCursor(getContext(), "ting_data", projection);
            }
            return null;
        }
    }
}
