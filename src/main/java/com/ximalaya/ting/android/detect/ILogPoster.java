package com.ximalaya.ting.android.detect;

/**
 * Where the phone grading's log messages go.
 */
public interface ILogPoster {
    void postMessage(String msg);
}
