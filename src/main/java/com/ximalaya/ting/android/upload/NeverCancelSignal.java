/*
 * Cancellation signal whose check always answers false, so an upload using it ends only by
 * finishing or failing.
 */
package com.ximalaya.ting.android.upload;

/**
 * 从不取消的上传取消信号
 */
class NeverCancelSignal implements IUpCancellationSignal {

    final UploadOptions options;

    NeverCancelSignal(UploadOptions options) {
        this.options = options;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
