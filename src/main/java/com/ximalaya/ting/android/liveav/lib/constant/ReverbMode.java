/*
 * Lists reverb and voice-change presets, each with a numeric code and a Chinese display label;
 * from maps a code back to its constant.
 */
package com.ximalaya.ting.android.liveav.lib.constant;

public enum ReverbMode {
    // 无混响
    NONE(0, "无混响"),
    // 录音棚
    SOFT_ROOM(1, "录音棚"),
    // KTV
    CONCERT_HALL(2, "KTV"),
    // 现场演唱
    LARGE_AUDITORIUM(3, "现场演唱"),

    // 小黄人
    YELLOW_PEOPLE(4, "小黄人"),

    // 机器人
    ROBOT(5, "机器人");

    /**
     * from falls back to this value for any code it does not know.
     */
    public static final ReverbMode DEFAULT = NONE;

    private int code;
    private String name;

    ReverbMode(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Codes 0 to 5 map to their constants, and any other code, such as -1 or 6, returns DEFAULT,
     * which is NONE.
     */
    public static ReverbMode from(int code) {
        switch (code) {
            case 0:
                return NONE;
            case 1:
                return SOFT_ROOM;
            case 2:
                return CONCERT_HALL;
            case 3:
                return LARGE_AUDITORIUM;
            case 4:
                return YELLOW_PEOPLE;
            case 5:
                return ROBOT;
            default:
                return DEFAULT;
        }
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
