package com.ximalaya.ting.android.upload.listener;

/**
 * Hears the bytes of the file under key sent so far, of total.
 */
public interface IUpProgressHandler {
    void progress(String key, long uploaded, long total);
}
