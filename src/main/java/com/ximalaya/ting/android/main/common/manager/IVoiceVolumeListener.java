/*
 * Callback with no arguments, fired when the voice volume changes.
 */
package com.ximalaya.ting.android.main.common.manager;

/**
 * 音量变化监听接口
 */

public interface IVoiceVolumeListener {
    void volumeChange();
}
