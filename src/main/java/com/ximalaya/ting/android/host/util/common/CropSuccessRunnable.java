/*
 * Reports the owning CropFileTask's file path as a success flagged false. The task posts this
 * runnable only when its file is non-null.
 */
package com.ximalaya.ting.android.host.util.common;

 class CropSuccessRunnable implements Runnable {
    final CropFileTask owner;
    CropSuccessRunnable(CropFileTask owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onSuccess(owner.file.getAbsolutePath(), false);
        }
    }
}
