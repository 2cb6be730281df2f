package com.ximalaya.ting.android.alphamovie;

/**
 * Where the movie view logs to and reports playback errors.
 */
public interface ILogger {
    void e(String tag, String msg);

    void i(String tag, String msg);

    void postError(String error);
}
