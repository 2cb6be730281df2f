/*
 * Wraps an item's completion handler for ResumeUploader so that its RandomAccessFile is closed
 * before the result is forwarded, on success and failure alike.
 */
package com.ximalaya.ting.android.upload;

import com.ximalaya.ting.android.upload.http.UploadResponse;
import com.ximalaya.ting.android.upload.listener.IUpCompletionHandler;

import java.io.IOException;

import org.json.JSONObject;

class StreamClosingCompletionHandler implements IUpCompletionHandler {

    final IUpCompletionHandler delegate;
    final ResumeUploader uploader;

    StreamClosingCompletionHandler(ResumeUploader resumeUploader, IUpCompletionHandler completionHandler) {
        this.uploader=resumeUploader;
        this.delegate = completionHandler;
    }

    @Override
    public void complete(String key, UploadResponse res, JSONObject jsonObject) {
        if ((uploader.randomAccessFile != null)) {
            try {
                // A close failure is only printed; the delegate is still called, so the result is
                // not lost.
                uploader.randomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        delegate.complete(key, res, jsonObject);
    }
}
