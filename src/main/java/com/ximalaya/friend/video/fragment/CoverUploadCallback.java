/*
 * Receives an upload task's callbacks for PublishCoverClickListener's fragment. Every callback
 * except onSuccess posts a runnable to the main thread with ThreadUtil.postToMain, and those
 * runnables reach the fragment through clickHandler. onSuccess instead writes the fragment's
 * fields directly, on whatever thread the task calls it from.
 */
package com.ximalaya.friend.video.fragment;

import com.ximalaya.friend.video.upload.UploadShortVideoTask;
import com.ximalaya.friend.video.upload2.PublishParams;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

class CoverUploadCallback implements UploadShortVideoTask.UploadCallback {
    final PublishCoverClickListener clickHandler;

    CoverUploadCallback(PublishCoverClickListener factory) {
        clickHandler = factory;
    }

    @Override
    public void onClipStart() {
        ThreadUtil.postToMain(new UploadCoverFailedRunnable(this));
    }

    @Override
    public void onProgress(int i) {
        ThreadUtil.postToMain(new TranscodeProgressRunnable(this, i));
    }

    @Override
    public void onError(int i) {
        ThreadUtil.postToMain(new UploadProgressRunnable(this, i));
    }

    @Override
    public void uploadFail() {
        ThreadUtil.postToMain(new UploadFailRunnable(this));
    }

    @Override
    public void onSuccess(PublishParams publishParams) {
        clickHandler.fragment.publishParams = publishParams;
        // Reads the video back from the field just set, so publishParams must be assigned first; a
        // null publishParams here throws NullPointerException.
        clickHandler.fragment.videoInfo = clickHandler.fragment.publishParams.getVideo();
    }

    @Override
    public void onComplete() {
        ThreadUtil.postToMain(new UploadCoveringRunnable(this));
    }

    @Override
    public void onUploadStart() {
        ThreadUtil.postToMain(new UploadSuccessRunnable(this));
    }
}
