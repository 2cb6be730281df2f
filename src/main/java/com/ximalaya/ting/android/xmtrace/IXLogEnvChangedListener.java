package com.ximalaya.ting.android.xmtrace;

/**
 * Told when the environment (online, test, ...) the logs are uploaded to changes.
 */
public interface IXLogEnvChangedListener {
    void onXLogEnvChanged(int env);
}
