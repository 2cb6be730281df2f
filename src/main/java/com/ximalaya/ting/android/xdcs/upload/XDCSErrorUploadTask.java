/*
 * Runnable that serializes one error record to JSON with Gson. It posts the JSON through the
 * manager's poster, using the client, URL and header hook from the manager's config.
 */
package com.ximalaya.ting.android.xdcs.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xdcs.upload.modle.XDCSErrorRecord;

class XDCSErrorUploadTask implements Runnable {
    final XDCSErrorUploadManager manager;
    final XDCSErrorRecord record;

    XDCSErrorUploadTask(XDCSErrorUploadManager manager, XDCSErrorRecord record) {
        this.manager = manager;
        this.record = record;
    }

    @Override
    public void run() {
        String errorJson = new Gson().toJson(record);
        // Empty JSON, or JSON of 512000 characters or more, is dropped without any callback.
        if (TextUtils.isEmpty(errorJson) || errorJson.length() >= XDCSErrorUploadManager.MAX_RECORD_LENGTH || manager.poster == null) {
            return;
        }
        manager.poster.postError(manager.config.getOkHttpClient(), manager.config.getXDCSErrorUploadUrl(), errorJson, manager.config.getAddOkHttpHeader(), new ErrorUploadLogCallback(this));
    }

}
