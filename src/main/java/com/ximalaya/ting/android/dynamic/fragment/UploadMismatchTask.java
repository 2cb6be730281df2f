/*
 * Reports that an uploaded file does not match its source; the message is one-based, so index 0
 * reads as file 1.
 */
package com.ximalaya.ting.android.dynamic.fragment;

class UploadMismatchTask implements Runnable {
    final PublishUploadListener owner;
    final int index;

    UploadMismatchTask(PublishUploadListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.presenter.view.onPicUploadError(0, "第" + (index + 1) + "个文件和原文件不匹配");
    }
}
