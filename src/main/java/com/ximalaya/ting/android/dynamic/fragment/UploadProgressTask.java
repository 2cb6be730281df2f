/*
 * Forwards an upload progress value to the view, skipping the call when the presenter has no view.
 */
package com.ximalaya.ting.android.dynamic.fragment;

class UploadProgressTask implements Runnable {
    final PublishUploadListener owner;
    final int index;

    UploadProgressTask(PublishUploadListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        if (owner.presenter.view != null) {
            owner.presenter.view.onPicUploadProgress(index);
        }
    }
}
