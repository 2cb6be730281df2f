/*
 * Reports that an uploaded file has an empty fileUrl; the message is one-based, so index 0 reads
 * as file 1.
 */
package com.ximalaya.ting.android.dynamic.fragment;

class UploadFileUrlEmptyTask implements Runnable {
    final PublishUploadListener owner;
    final int index;

    UploadFileUrlEmptyTask(PublishUploadListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.presenter.view.onPicUploadError(0, "第" + (index + 1) + "个文件fileUrl为空");
    }
}
