package com.ximalaya.ting.android.upload.storage;

import com.ximalaya.ting.android.upload.model.UploadFileRecord;

/**
 * Keeps how far each file's upload got, so that it can go on after a restart.
 */
public interface IRecorder {
    void set(String key, UploadFileRecord record);

    UploadFileRecord get(String key);

    void del(String key);
}
