/*
 * Declares the dubbing camera the video bundle provides: IDubCameraListener objects added here
 * hear its events, the setters shape the preview, and each beauty level has both a setter and a
 * getter.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

import com.ximalaya.ting.android.host.model.nvs.MaterialInfo;

/**
 * The camera view of dubbing (IVideoFunctionAction.getDubCameraView): preview, recording, face beautifying and
 * stickers.
 */
public interface IDubCameraView {

    void addDubCameraListener(IDubCameraListener listener);

    /**
     * Takes the same listener object that was given to addDubCameraListener.
     */
    void removeDubCameraListener(IDubCameraListener listener);

    void openOptFace();

    void closeOptFace();

    boolean isFaceOpting();

    boolean isCameraPreviewing();

    boolean isVideoRecording();

    void setCameraSize(int width, int height);

    void setCameraWindowRotation(int rotation);

    void setFullFrame(boolean fullFrame);

    void setSurfaceView();

    void startPreview();

    void stopPreview();

    /** Starts recording into path. */
    void startCamera(String path);

    /**
     * Ends the recording that startCamera(path) began.
     */
    void stopCamera();

    void releaseCamera();

    String getVideoOutputPath();

    /**
     * Filters and stickers both arrive as MaterialInfo.
     */
    void dealWithFilterFx(MaterialInfo info);

    void setToolsSticker(MaterialInfo info);

    void setBigEyeLevel(int level);

    int getBigEyeLevel();

    void setThinLevel(int level);

    int getThinLevel();

    void setWhitingLevel(int level);

    int getWhitingLevel();

    void setStrengthLevel(int level);

    int getStrengthLevel();
}
