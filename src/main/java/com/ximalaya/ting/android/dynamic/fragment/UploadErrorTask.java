/*
 * Reports an upload error to the view, passing the stored index as the error code along with the
 * message.
 */
package com.ximalaya.ting.android.dynamic.fragment;

class UploadErrorTask implements Runnable {
    final PublishUploadListener owner;
    final int index;
    final String message;

    UploadErrorTask(PublishUploadListener owner, int index, String message) {
        this.owner = owner;
        this.index = index;
        this.message = message;
    }

    @Override
    public void run() {
        owner.presenter.view.onPicUploadError(index, message);
    }
}
