package com.ximalaya.ting.android.upload.listener;

import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

/**
 * Hears how the upload of an object (one or more files) goes.
 */
public interface IObjectUploadListener {
    void onUploadStart(IToUploadObject object);

    /**
     * percent of the whole object, 0 to 100.
     */
    void onUploadProgress(IToUploadObject object, int percent);

    void onItemUploadFinish(IToUploadObject object, UploadItem item);

    void onUploadFinish(IToUploadObject object);

    void onUploadError(IToUploadObject object, int errorCode, String errorMessage);
}
