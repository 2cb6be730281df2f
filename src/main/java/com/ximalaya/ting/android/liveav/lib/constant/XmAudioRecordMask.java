/*
 * Bit masks selecting which audio is recorded; Mix (0x03) is Capture (0x01) combined with Render
 * (0x02).
 */
package com.ximalaya.ting.android.liveav.lib.constant;

public enum XmAudioRecordMask {
    /**
     * 表示不录音
     */
    NoRecord(0x00),
    /**
     * 表示录制本地录音机采集的声音
     */
    Capture(0x01),
    /**
     * 表示录制本地远端合流的声音
     */
    Render(0x02),
    /**
     * 表示录制本地录音机采集声音和远端合流混音后的声音
     */
    Mix(0x03);
    int mask;

    XmAudioRecordMask(int mask) {
        this.mask = mask;
    }
}
