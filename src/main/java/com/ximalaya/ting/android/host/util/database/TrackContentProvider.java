/*
 * Gives callers access to the download service's track table through a content provider. Query
 * returns every row of newtrack regardless of its arguments, opening the database through
 * DatabaseManager when the download service has none yet. Delete and update pass selection and
 * values on to DatabaseUtils2. Insert builds a Track by reflection: for each declared field of
 * Track it calls a one-argument public setter named set plus the capitalised field name, passing
 * the matching ContentValues entry, then saves the track.
 */
package com.ximalaya.ting.android.host.util.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.downloadservice.base.IDownloadService;
import com.ximalaya.ting.android.downloadservice.database.DatabaseManager;
import com.ximalaya.ting.android.downloadservice.database.DatabaseUtils2;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.router.RouterServiceManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 通过下载服务的数据库读写声音数据
 */
public class TrackContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.ximalaya.friend.host.util.TrackContentProvider";

    /**
     * One static call-site description per catch block, so LogAspect knows which exception print
     * it is following.
     */
    private static JoinPoint.StaticPart queryErrorPoint;
    private static JoinPoint.StaticPart findSetterErrorPoint;
    private static JoinPoint.StaticPart illegalAccessPoint;
    private static JoinPoint.StaticPart illegalArgumentPoint;
    private static JoinPoint.StaticPart invocationTargetPoint;

    static {
        initJoinPoints();
    }

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri TRACK_URI = Uri.withAppendedPath(CONTENT_URI, "track");
    public static final Uri syncSignalUri = Uri.withAppendedPath(CONTENT_URI, "SYNC_SIGNAL_URI");

    private static void initJoinPoints() {
        Factory factory = new Factory("TrackContentProvider.java", TrackContentProvider.class);
        queryErrorPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 61);
        findSetterErrorPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 130);
        illegalAccessPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.IllegalAccessException", "", "", "", "void"),
                147);
        illegalArgumentPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.IllegalArgumentException", "", "", "", "void"),
                149);
        invocationTargetPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.reflect.InvocationTargetException", "", "", "",
                        "void"), 151);
    }

    @Override
    public boolean onCreate() {
        // Nothing is set up here; the database is looked up again on each query.
        return true;
    }

    /**
     * 忽略查询条件，返回 newtrack 表中的全部记录
     */
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        try {
            // The service is fetched on every query; if it is absent, the resulting exception is
            // caught below and null is returned.
            IDownloadService service = RouterServiceManager.getInstance().getService(IDownloadService.class);
            SQLiteDatabase database = service.getDatabase();
            if (database == null) {
                // Falls back to initialising DatabaseManager with the application context when the
                // service has not opened its database.
                DatabaseManager.init(BaseApplication.getMyApplicationContext());
                database = DatabaseManager.getDatabase();
            }
            // Projection, selection, selectionArgs and sortOrder are all ignored; the caller owns
            // the returned cursor and has to close it.
            cursor = database.rawQuery("select * from newtrack", null);
        } catch (Exception e) {
            cursor = null;
            JoinPoint joinPoint = Factory.makeJP(queryErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return cursor;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return uri.toString();
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        Track track = new Track();
        Class trackClass = Track.class;
        // Fields with no matching setter are skipped. A key missing from values passes null to the
        // setter; for a primitive parameter this raises IllegalArgumentException, which
        // setFieldValue catches, so the field keeps its default.
        for (Field field : trackClass.getDeclaredFields()) {
            setFieldValue(track, field.getName(), values.get(field.getName()));
        }
        // A result of -1 from saveTrack marks a failed insert and is turned into an exception for
        // the caller.
        long result = DatabaseUtils2.saveTrack(track);

        if (result == -1L) {
            throw new IllegalArgumentException("Failed to insert row into"
                    + uri);
        }

        // The new row's URI is TRACK_URI followed by the track's data id, for example "/42" for id
        // 42.
        return ContentUris.withAppendedId(TRACK_URI, track.getDataId());
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // The uri is ignored; selection and its args go to DatabaseUtils2, and its result is
        // returned unchanged.
        return DatabaseUtils2.deleteTracksWhere(selection, selectionArgs);
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // As with delete, the uri is ignored and DatabaseUtils2's result is returned unchanged.
        return DatabaseUtils2.updateTrackRows(values, selection, selectionArgs);

    }

    private Method findSetter(Class type, String fieldName) {
        StringBuilder builder = new StringBuilder();
        // The field trackTitle gives setTrackTitle; the first character is upper-cased with the
        // default locale.
        builder.append("set").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1));
        Method method = null;

        try {
            // setter 带一个参数，按名字查找
            for (Method candidate : type.getMethods()) {
                // Takes the first public method with that name and one parameter, inherited
                // methods included; when overloads exist, which one wins depends on the order
                // getMethods returns.
                if (candidate.getName().equals(builder.toString()) && candidate.getParameterTypes().length == 1) {
                    method = candidate;
                    break;
                }
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(findSetterErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }

        // A null result means no setter, and setFieldValue then leaves the field untouched.
        return method;
    }

    private void setFieldValue(Object object, String fieldName, Object value) {
        Method setter = findSetter(object.getClass(), fieldName);
        if (setter == null) {
            return;
        }
        try {
            // Reflection failures are printed and logged per field, so one bad value does not stop
            // the rest of the insert.
            setter.invoke(object, value);
        } catch (IllegalAccessException e) {
            JoinPoint joinPoint = Factory.makeJP(illegalAccessPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        } catch (IllegalArgumentException e) {
            JoinPoint joinPoint = Factory.makeJP(illegalArgumentPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        } catch (InvocationTargetException e) {
            JoinPoint joinPoint = Factory.makeJP(invocationTargetPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }
}
