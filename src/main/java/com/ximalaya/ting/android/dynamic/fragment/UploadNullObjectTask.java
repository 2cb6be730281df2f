/*
 * Reports to the view, with code 0, an upload failure caused by a null upload object.
 */
package com.ximalaya.ting.android.dynamic.fragment;

class UploadNullObjectTask implements Runnable {
    final PublishUploadListener owner;

    UploadNullObjectTask(PublishUploadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.presenter.view.onPicUploadError(0, "上传发生错误,objectToUpload为null");
    }
}
