/*
 * Lists voice-beautifying presets, each with a code, a display name and an icon resource. As with
 * SpecialEffect, getNames omits NONE and fromCode takes a position in that list, while fromName
 * looks a preset up by its exact display name.
 */
package com.ximalaya.ting.android.xmrecorder.audio2;

import androidx.annotation.DrawableRes;

import com.ximalaya.ting.android.xmrecorder.R;

import java.util.ArrayList;
import java.util.List;

public enum VoiceBeautyType {

    NONE(0, "默认", R.drawable.xmrecorder_ic_environment_filter_normal),
    CLEAN(1, "清晰", R.drawable.xmrecord_ic_voice_beauty_clear),
    BASS(2, "沉稳", R.drawable.xmrecord_ic_voice_beauty_hoarse),
    LOWER(3, "低音", R.drawable.xmrecord_ic_voice_beauty_thick),
    PENETRATING(4, "明亮", R.drawable.xmrecord_ic_voice_beauty_pure),
    MAGNETIC(5, "磁性", R.drawable.xmrecord_ic_voice_beauty_magnetic),
    SOFT(6, "柔和", R.drawable.xmrecord_ic_voice_beauty_warm);

    private final String displayName;
    private final int iconRes;
    private final int code;

    VoiceBeautyType(int code, String displayName, @DrawableRes int iconRes) {
        this.code = code;
        this.displayName = displayName;
        this.iconRes = iconRes;
    }

    // The index skips NONE (code 0), matching the list from getNames()
    public static VoiceBeautyType fromCode(int code) {
        for (VoiceBeautyType type : values()
        ) {
            // fromCode(0) matches code 1, CLEAN; fromCode(2) gives LOWER; fromCode(6) or higher
            // returns null.
            if (type.getCode() == code + 1) {
                return type;
            }
        }
        return null;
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

    public static VoiceBeautyType fromName(String name) {
        for (VoiceBeautyType type :
                values()) {
            // Exact match on the display name; unknown names return null.
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }

    public static List<String> getNames() {
        List<String> names = new ArrayList<>();
        for (VoiceBeautyType type :
                values()) {
            // Leaves NONE out, so the list has six entries in code order 1..6.
            if (type.code != 0) {
                names.add(type.getName());
            }
        }
        return names;
    }
}
