/*
 * Lists voice reverb presets, each pairing a fixed numeric code with a Chinese display label;
 * fromCode turns a stored code back into its preset.
 */
package com.ximalaya.ting.android.liveav.lib.audio;

/**
 * 混响类型
 */

public enum VoiceReverbType {

    OFF(0,"关闭混响效果"),
    SOFT_ROOM(1,"房间效果"),
    WARM_CLUB(2,"俱乐部（大房间）效果"),
    CONCERT_HALL(3,"音乐厅效果"),
    LARGE_AUDITORIUM(4,"大教堂效果"),
    RECORDING_STUDIO(5,"录音棚效果"),
    BASEMENT(6,"地下室效果"),
    KTV(7,"KTV 效果"),
    POPULAR(8,"流行效果"),
    ROCK(9,"摇滚效果"),
    VOCAL_CONCERT(10,"演唱会效果"),
    HIPHOP(11,"嘻哈"),
    MISTY(12,"飘渺（空旷）"),
    THREE_DIMENSIONAL_VOICE(13,"3D人声"),
    GRAMOPHONE(14,"留声机"),


    ;
    public static final VoiceReverbType defaultReverb = OFF;
    private final String displayName;
    private final int code;

    VoiceReverbType(int _code, String _displayName) {
        code = _code;
        displayName = _displayName;
    }

    /**
     * Scans values() in order and stops at the first matching code. An unknown code such as 99 or
     * -1 returns defaultReverb (OFF), never null and never an exception.
     */
    public static VoiceReverbType fromCode(int _code) {
        VoiceReverbType instance = defaultReverb;
        for (VoiceReverbType mMode : VoiceReverbType.values()) {
            if (mMode.getCode() == _code) {
                instance = mMode;
                break;
            }
        }
        return instance;
    }


    public String getName() {
        return this.displayName;
    }

    /**
     * This is the explicit code, not ordinal(). The two agree now because the codes run 0 to 14 in
     * declaration order, but reordering the constants changes only the ordinals.
     */
    public int getCode() {
        return this.code;
    }

}
