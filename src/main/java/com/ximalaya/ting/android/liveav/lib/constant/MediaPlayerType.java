/*
 * Identifies a media player kind, background music or sound effect, by a numeric code.
 */
package com.ximalaya.ting.android.liveav.lib.constant;

public enum MediaPlayerType {
    BACKGROUND_MUSIC(1), // 背景音乐
    SOUND_EFFECT(2); // 音效
    int code;

    MediaPlayerType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
