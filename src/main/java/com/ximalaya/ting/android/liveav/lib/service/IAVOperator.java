/*
 * Declares controls for local capture and output in a live session: camera, microphone, speaker,
 * loopback, aux, volumes, mirroring, watermark, beauty filters and muting of a remote user.
 * Several controls have a matching getter that reads back their current state. Several setters
 * return a boolean so an implementation can report whether the change took effect.
 */
package com.ximalaya.ting.android.liveav.lib.service;

import android.graphics.Rect;

import com.ximalaya.ting.android.liveav.lib.constant.ReverbMode;
import com.ximalaya.ting.android.liveav.lib.constant.VideoBeautifyType;

public interface IAVOperator {
    /**
     * Takes the front-or-back choice as an argument, while enableCameraFront switches the side on
     * its own.
     */
    void enableCamera(boolean isFrontCam);
    void enableCameraFront(boolean front);
    void enableSpeaker(boolean enable);
    void enableCaptureSoundLevel(boolean enable);
    void enableMic(boolean enable);
    void enableLoopback(boolean enable);
    void enableAux(boolean enable);
    void setLoopbackVolume(int volume);
    void setAuxVolume(int volume);
    void setCaptureVolume(int volume);
    boolean setVideoMirrorMode(int mirrorMode);
    void enablePreviewMirror(boolean enable);
    boolean setPreviewWaterMarkRect(Rect rect);
    boolean setPublishWaterMarkRect(Rect rect);
    void enableCameraBeautify(VideoBeautifyType type);
    boolean setWaterMarkImagePath(String path);
    void muteRemoteAudio(String userID, boolean bMute);

    boolean setPolishStep(float polishStep);             //磨皮步长

    boolean setPolishFactor(float polishFactor);         //磨皮系数

    boolean setSharpenFactor(float sharpenFactor);       //锐化系数

    boolean setWhitenFactor(float whitenFactor);         //美白系数

    boolean getCameraFrontEnabled();
    boolean getLoopbackEnabled();
    boolean getCameraEnabled();
    boolean getPreviewMirrorEnabled();
    boolean getSpeakerEnabled();
    /**
     * Returns a VideoBeautifyType rather than a boolean, so it reports which beauty type is
     * active.
     */
    VideoBeautifyType getCameraBeautifyEnabled();
    boolean getMicEnabled();

    /**
     * Pairs an on/off flag with the ReverbMode to apply.
     */
    void setVocalFilter(boolean bEnable, ReverbMode mode);
}
