package com.ximalaya.ting.android.upload.http;

/**
 * Hears the bytes of one request's body written so far, of its total.
 */
public interface IProgressHandler {
    void onProgress(long uploadBytes, long totalBytes);
}
