/*
 * Starts the second stage: tells the view that image upload succeeded, then submits the post from
 * the stored draft.
 */
package com.ximalaya.ting.android.dynamic.fragment;

class UploadSuccessTask implements Runnable {
    final PublishUploadListener owner;

    UploadSuccessTask(PublishUploadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.presenter.view.onPicUploadSuccess();
        owner.presenter.submitPost();
    }
}
