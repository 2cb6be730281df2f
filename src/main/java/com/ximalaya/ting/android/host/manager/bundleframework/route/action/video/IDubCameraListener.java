package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

/**
 * Told what the dubbing camera (IDubCameraView) is doing.
 */
public interface IDubCameraListener {
    void onOptFaceOpen();

    void onOptFaceClose();

    void onStartPreview();

    void onStopPreview();

    void onPreviewError();

    void onStartCamera();

    void onStopCamera();

    void onRecordError();
}
