/*
 * A FileObserver that watches a path for all events but logs only DELETE and MODIFY.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.os.FileObserver;
import android.util.Log;

import androidx.annotation.Nullable;

public class SslFileObserver extends FileObserver {

    public SslFileObserver(String path) {
        super(path, FileObserver.ALL_EVENTS);
    }

    @Override
    public void onEvent(int event, @Nullable String path) {
        // Compared by equality, so an event value carrying extra flag bits is not logged.
        if (event == FileObserver.DELETE || event == FileObserver.MODIFY) {
            Log.i("SSLAspectxxx", "FileObserver event " + event + " file path " + path);
        }
    }
}
