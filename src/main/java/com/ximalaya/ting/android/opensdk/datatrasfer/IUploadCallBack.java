package com.ximalaya.ting.android.opensdk.datatrasfer;

/**
 * Progress and outcome of an upload.
 */
public interface IUploadCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(long currentSize, long totalSize);
}
