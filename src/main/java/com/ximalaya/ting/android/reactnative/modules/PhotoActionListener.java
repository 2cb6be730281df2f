/*
 * Settles the promise of the owning PhotoCaptureRunnable once the photo crop finishes or is
 * canceled.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.content.Intent;

import com.ximalaya.ting.android.host.listener.IPhotoAction;

import java.io.File;

class PhotoActionListener implements IPhotoAction {
    final PhotoCaptureRunnable owner;
    final File outputFile;

    PhotoActionListener(PhotoCaptureRunnable owner, File outputFile) {
        this.owner = owner;
        this.outputFile = outputFile;
    }

    @Override
    public void cropPhoto() {
        // Success needs the crop output file to exist; the promise then resolves with its path,
        // and otherwise it rejects with PROMISE_RESULT_FAIL.
        if (outputFile != null && outputFile.exists()) {
            this.owner.promise.resolve(outputFile.getPath());
        } else {
            this.owner.promise.reject(ImageModule.PROMISE_RESULT_FAIL, "裁剪失败");
        }
    }

    @Override
    public void canceled() {
        this.owner.promise.reject(ImageModule.PROMISE_RESULT_FAIL, "用户取消");
    }

    /**
     * Capture results are ignored; only crop and cancel settle the promise.
     */
    @Override
    public void catchPhoto(int resultCode, Intent data) {

    }
}
