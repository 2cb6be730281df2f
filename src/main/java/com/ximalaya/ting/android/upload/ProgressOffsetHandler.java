/*
 * Turns progress within one block into whole-file progress by adding the block's start offset. For
 * example, a block at 4,194,304 that has sent 1,000 bytes reports 4,195,304, and totalBytes passes
 * through unchanged.
 */
package com.ximalaya.ting.android.upload;

import com.ximalaya.ting.android.upload.http.IProgressHandler;

class ProgressOffsetHandler implements IProgressHandler {
    final ResumeUploader uploader;
    final long offset;

    ProgressOffsetHandler(ResumeUploader uploader, long offset) {
        this.uploader = uploader;
        this.offset = offset;
    }

    @Override
    public void onProgress(long uploadBytes, long totalBytes) {
        uploader.progressHandler.progress(uploader.uploadKey, offset + uploadBytes, totalBytes);
    }
}
