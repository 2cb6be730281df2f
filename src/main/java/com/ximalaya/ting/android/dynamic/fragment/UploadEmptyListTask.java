/*
 * Reports to the view, with code 0, an upload failure caused by an empty upload item list.
 */
package com.ximalaya.ting.android.dynamic.fragment;

class UploadEmptyListTask implements Runnable {
    final PublishUploadListener owner;

    UploadEmptyListTask(PublishUploadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.presenter.view.onPicUploadError(0, "上传发生错误,uploadItems是空集合");
    }
}
