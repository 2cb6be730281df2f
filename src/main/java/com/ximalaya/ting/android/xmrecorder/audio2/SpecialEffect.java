/*
 * Catalogue of voice effects, each with a code, a display name, a pitch factor and an icon
 * resource. getNames leaves out NONE, and fromCode takes a position in that list, so a picker
 * index maps straight to an effect. fromName finds an effect by its exact display name.
 */
package com.ximalaya.ting.android.xmrecorder.audio2;

import androidx.annotation.DrawableRes;

import com.ximalaya.ting.android.xmrecorder.R;

import java.util.ArrayList;
import java.util.List;

public enum SpecialEffect {

    NONE(0, "原声", 1.0f, R.drawable.xmrecorder_ic_voice_filter_original),
    KTV(1, "礼堂", 0.0f, R.drawable.xmrecord_ic_special_effect_ktv),
    LIVE(2, "演唱会", 0.0f, R.drawable.xmrecord_ic_special_effect_live),
    ROBOT(3, "机器人", 1.0f, R.drawable.xmrecord_ic_special_effect_robot),
    CHILDLIKE_VOICE(4, "小黄人", 0.0f, R.drawable.xmrecord_ic_special_effect_yellow),
    MAN_VOICE(5, "变男声", 0.5f, R.drawable.xmrecord_ic_special_effect_male),
    WOMAN_VOICE(6, "变女声", 1.5f, R.drawable.xmrecord_ic_special_effect_female);

    private final String displayName;
    private final int iconRes;
    private final int code;
    /**
     * Only stored and returned here: 1.0 for NONE and ROBOT, 0.5 and 1.5 for the male and female
     * voices, 0.0 for the rest.
     */
    private final float pitch;

    SpecialEffect(int code, String displayName, float pitch, @DrawableRes int iconRes) {
        this.code = code;
        this.displayName = displayName;
        this.pitch = pitch;
        this.iconRes = iconRes;
    }

    // The index skips NONE (code 0), matching the list from getNames()
    public static SpecialEffect fromCode(int code) {
        for (SpecialEffect type : values()
        ) {
            // fromCode(0) matches code 1, KTV; fromCode(5) gives WOMAN_VOICE; fromCode(6) gives
            // null, and fromCode(-1) gives NONE.
            if (type.getCode() == code + 1) {
                return type;
            }
        }
        return null;
    }

    public static List<String> getNames() {
        List<String> names = new ArrayList<>();
        for (SpecialEffect type : values()
        ) {
            if (type.code != 0) {
                names.add(type.getName());
            }
        }
        return names;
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

    public static SpecialEffect fromName(String name) {
        for (SpecialEffect effect :
                values()) {
            // Exact, case-sensitive match on the display name; an unknown name returns null, and a
            // null name throws from equals on the first constant.
            if (effect.getName().equals(name)) {
                return effect;
            }
        }
        return null;
    }

    public float getPitch() {
        return pitch;
    }
}
