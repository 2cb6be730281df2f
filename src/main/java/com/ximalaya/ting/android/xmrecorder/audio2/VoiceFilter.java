/*
 * Catalogue of voice filters, each with a code, a display name, a pitch factor and an icon
 * resource. Unlike SpecialEffect, both getNames and fromCode include NONE and use the code itself.
 */
package com.ximalaya.ting.android.xmrecorder.audio2;

import androidx.annotation.DrawableRes;

import com.ximalaya.ting.android.xmrecorder.R;

import java.util.ArrayList;
import java.util.List;

public enum VoiceFilter {
    NONE(0, "原声", 1.0f, R.drawable.xmrecorder_ic_voice_filter_original),
    ROBOT(1, "机器人", 1.0f, R.drawable.xmrecorder_ic_voice_filter_robot),
    CHILDLIKE_VOICE(2, "小黄人", 0.0f, R.drawable.xmrecorder_ic_voice_filter_minions),
    BRIGHT(3, "明亮", 0.0f, R.drawable.xmrecorder_ic_voice_filter_bright),
    MAN_VOICE(4, "男声", 0.5f, R.drawable.xmrecorder_ic_voice_filter_male),
    WOMAN_VOICE(5, "女声", 1.5f, R.drawable.xmrecorder_ic_voice_filter_female);

    private final String displayName;
    private final int iconRes;
    private final int code;
    /**
     * Only stored here: 1.0 for NONE and ROBOT, 0.5 and 1.5 for the male and female voices, 0.0
     * for the others.
     */
    private final float pitch;

    VoiceFilter(int code, String displayName, float pitch, @DrawableRes int iconRes) {
        this.code = code;
        this.displayName = displayName;
        this.pitch = pitch;
        this.iconRes = iconRes;
    }

    /**
     * Codes run 0..5 in declaration order, so a list position equals the code fromCode expects.
     */
    public static List<String> getNames() {
        List<String> names = new ArrayList<>();
        for (VoiceFilter type : values()
        ) {
            names.add(type.getName());
        }
        return names;
    }

    public static VoiceFilter fromCode(int code) {
        for (VoiceFilter type : values()
        ) {
            // Direct code match, so fromCode(4) is MAN_VOICE; any code outside 0..5 returns null.
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }

    public float getPitch() {
        return pitch;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return displayName;
    }
}
