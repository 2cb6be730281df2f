package com.ximalaya.friend.video.upload;

import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

/**
 * Main-thread step after the cover frame is written. Without a cover file the publish fails. It
 * does nothing without a video. Otherwise it records the cover path, reports success, and then
 * starts the cover upload.
 */
class SaveCoverRunnable implements Runnable{
    final CoverCaptureRunnable captureTask;
    final File file;
    SaveCoverRunnable(CoverCaptureRunnable captureTask, File file) {
        this.captureTask = captureTask;
        this.file = file;
    }
    @Override
    public void run() {
        if (file == null) {
            captureTask.uploader.failPublish(captureTask.uploadInfo);
        } else if (captureTask.uploadInfo.getVideo() != null) {
            captureTask.uploadInfo.getVideo().setLocalVideoThumPath(file.getAbsolutePath());
            XmLogger2.log((Object) ("video>>> save video cover success in DynamicManager.saveVideoCoverPicToFileAndUpload()  " + " path = " + file.getAbsolutePath()));
            captureTask.uploader.notifySuccess(captureTask.uploadInfo);
            captureTask.uploader.uploadCover(captureTask.uploadInfo,captureTask.context);
        }
    }
}
