/*
 * Redirects every SQLite database file into mDatabaseDir, creating that directory the first time a
 * path is asked for. Both openOrCreateDatabase overloads resolve their file through
 * getDatabasePath, so they share that redirect.
 */
package com.ximalaya.ting.android.im.dramero.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * A context whose databases live in the given directory (one per user and environment, see
 * XmIMDBHelper) instead of the app's database directory.
 */
public class XmIMDBContext extends ContextWrapper {
    private final String mDatabaseDir;

    public XmIMDBContext(Context base, String databaseDir) {
        super(base);
        mDatabaseDir = databaseDir;
    }

    @Override
    public File getDatabasePath(String name) {
        File dir = new File(mDatabaseDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode argument is not passed on. The database is opened directly at the redirected
        // file.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // Same redirect as above, but it passes the path string and the errorHandler to
        // SQLiteDatabase.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
