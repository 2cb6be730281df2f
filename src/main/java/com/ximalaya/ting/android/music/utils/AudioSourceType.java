/*
 * Singleton that sorts the integer audio source types declared here into groups and maps each type
 * to a display label. getInstance uses double-checked locking on a volatile field, so only one
 * instance is created.
 */
package com.ximalaya.ting.android.music.utils;

public class AudioSourceType {
    public static final int TYPE_DUBBING = 4;
    public static final int TYPE_LIVE_ROOM = 2;
    public static final int TYPE_LOCAL_RECORD = 5;
    public static final int TYPE_PHONE_RECORD = 1;
    public static final int TYPE_READ_ALOUD = 3;
    private static volatile AudioSourceType instance = null;

    public static AudioSourceType getInstance() {
        if (instance == null) {
            synchronized (AudioSourceType.class) {
                if (instance == null) {
                    instance = new AudioSourceType();
                }
            }
        }
        return instance;
    }

    private AudioSourceType() {
    }

    public boolean isLocalOrLive(int type) {
        // Types 1, 2 and 5 form this group; 3 and 4 belong to isReadOrDubbing.
        return type == 2 || type == 1 || type == 5;
    }

    public boolean isReadOrDubbing(int type) {
        return type == 3 || type == 4;
    }

    public String getLabel(int type) {
        if (type == 1) {
            return "手机录音";
        }
        if (type == 2) {
            return "直播间";
        }
        if (type == 3) {
            return "全民朗读";
        }
        if (type == 4) {
            return "趣配音";
        }
        if (type == 5) {
            return "手机录音";
        }
        // Types 1 and 5 share one label; any other value gets an empty string.
        return "";
    }
}
