package com.ximalaya.ting.android.alphamovie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The surface the movie views draw into; its logger (set once by the app) gets their messages and
 * playback errors.
 */
public class GLTextureView extends TextureView {
    private static ILogger sLogger;

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setLogger(ILogger logger) {
        sLogger = logger;
    }

    protected static void logInfo(String tag, String msg) {
        if (sLogger != null) {
            sLogger.i(tag, msg);
        }
    }

    protected static void logError(String tag, String msg) {
        if (sLogger != null) {
            sLogger.e(tag, msg);
            sLogger.postError(msg);
        }
    }
}
