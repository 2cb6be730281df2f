package com.ximalaya.ting.android.framework.manager;

/**
 * Told when a download was cancelled.
 */
public interface DownLoadCancelListener {
    void downloadCancel(String url);
}
