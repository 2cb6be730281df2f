/*
 * Reports a failed image compression to the presenter's view as error -1; ImageCompressCallback
 * posts it to the main thread.
 */
package com.ximalaya.ting.android.dynamic.fragment;

class CompressErrorTask implements Runnable {
    final ImageCompressCallback owner;

    CompressErrorTask(ImageCompressCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.presenter.view.onPicUploadError(-1, "压缩错误");
    }
}
