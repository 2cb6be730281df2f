/*
 * A no-op implementation of IXmRecorderListener in which every callback has an empty body, so a
 * caller can extend it and override only the recorder, microphone, background-music, effect and
 * headset events it needs.
 */
package com.ximalaya.ting.android.xmrecorder.listener;

import com.ximalaya.ting.android.xmrecorder.audio2.SpecialEffect;
import com.ximalaya.ting.android.xmrecorder.audio2.ValueFlag;
import com.ximalaya.ting.android.xmrecorder.audio2.VoiceBeautyType;

/**
 * It holds no state and makes no calls, so overriding methods need not call super and one instance
 * can be shared by several recorders.
 */
public class DefaultXmRecorderListener implements IXmRecorderListener {
    @Override
    public void onRecordProgress(int recordDuration) {

    }

    @Override
    public void onMaxRecordTimeArrive() {

    }

    @Override
    public void onRecordError(String msg) {

    }

    @Override
    public void onBgMusicPlayProgress(int currentTime) {

    }

    @Override
    public void onBgMusicStartPlay(String musicPath) {

    }

    @Override
    public void onBgMusicPausePlay(String musicPath) {

    }

    @Override
    public void onRecordInterrupt() {

    }

    @Override
    public void onSpecialEffectFilterSet(SpecialEffect specialEffect) {

    }

    @Override
    public void onBeautifyFilterSet(VoiceBeautyType voiceBeautyType) {

    }

    @Override
    public void onVoiceFeatureAdded(ValueFlag flag) {

    }

    @Override
    public void onMicOpen() {

    }

    @Override
    public void onMicClosed() {

    }

    @Override
    public void onEffectBgStartPlay() {

    }

    @Override
    public void onEffectBgPausePlay() {

    }

    @Override
    public void onEffectBgPlayProgress(int currentTime) {

    }

    @Override
    public void onHeadsetPluggedIn() {

    }

    @Override
    public void onHeadsetPullOut() {

    }
}
