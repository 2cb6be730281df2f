/*
 * A callback contract through which the recorder reports progress, the maximum-time limit, errors
 * and interruptions, microphone and headset changes, background music and background effect
 * playback, and changes of special effect, beautify filter and voice feature.
 */
package com.ximalaya.ting.android.xmrecorder.listener;

import com.ximalaya.ting.android.xmrecorder.audio2.SpecialEffect;
import com.ximalaya.ting.android.xmrecorder.audio2.ValueFlag;
import com.ximalaya.ting.android.xmrecorder.audio2.VoiceBeautyType;

/**
 * Every method is abstract, so an implementer must define each one; extending
 * DefaultXmRecorderListener avoids this by supplying empty bodies.
 */
public interface IXmRecorderListener {

    //录音进度
    void onRecordProgress(int recordDuration);

    //录音达到最大时间
    void onMaxRecordTimeArrive();

    //录音失败
    void onRecordError(String msg);

    //打开麦克风
    void onMicOpen();

    //关闭麦克风
    void onMicClosed();

    //背景音乐开始播放
    void onBgMusicStartPlay(String name);

    //背景音乐暂停播放
    void onBgMusicPausePlay(String name);

    //背景音乐播放进度
    void onBgMusicPlayProgress(int currentTime);

    //背景音效开始播放
    void onEffectBgStartPlay();

    //背景音效暂停播放
    void onEffectBgPausePlay();

    //背景音效播放进度
    void onEffectBgPlayProgress(int currentTime);

    //录音被打断
    void onRecordInterrupt();

    //特效音效改变
    void onSpecialEffectFilterSet(SpecialEffect specialEffect);

    //美化音效改变
    void onBeautifyFilterSet(VoiceBeautyType voiceBeautyType);

    //改变声音
    void onVoiceFeatureAdded(ValueFlag flag);

    //插入耳机
    void onHeadsetPluggedIn();
    //拔出
    void onHeadsetPullOut();
}
