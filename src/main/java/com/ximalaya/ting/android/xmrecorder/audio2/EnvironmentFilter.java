/*
 * Lists the room-acoustics presets a user can pick, each with a numeric code, a display name and
 * an icon resource. fromCode maps a stored code back to a constant, and getNames gives the labels
 * for a picker.
 */
package com.ximalaya.ting.android.xmrecorder.audio2;

import androidx.annotation.DrawableRes;

import com.ximalaya.ting.android.xmrecorder.R;

import java.util.ArrayList;
import java.util.List;

public enum EnvironmentFilter {

    NONE(0, "默认", R.drawable.xmrecorder_ic_environment_filter_normal),
    VALLEY(1, "山谷", R.drawable.xmrecorder_ic_environment_filter_valley),
    AUDITORIUM(2, "礼堂", R.drawable.xmrecorder_ic_environment_filter_auditorium),
    CLASS_ROOM(3, "教室", R.drawable.xmrecorder_ic_environment_filter_classroom),
    LIVE(4, "现场演唱", R.drawable.xmrecorder_ic_environment_filter_live);

    private final String displayName;
    private final int iconRes;
    private final int code;

    EnvironmentFilter(int code, String displayName, @DrawableRes int iconRes) {
        this.code = code;
        this.displayName = displayName;
        this.iconRes = iconRes;
    }

    /**
     * Matches the code directly, so fromCode(2) is AUDITORIUM; a code outside 0..4 such as 5
     * returns null, which callers must handle.
     */
    public static EnvironmentFilter fromCode(int code) {
        for (EnvironmentFilter type : values()
        ) {
            if (type.getCode() == code) {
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

    /**
     * NONE is included and the codes run 0..4 in declaration order, so a list position equals the
     * code passed to fromCode.
     */
    public static List<String> getNames() {
        List<String> names = new ArrayList<>();
        for (EnvironmentFilter type : values()
        ) {
            names.add(type.getName());
        }
        return names;
    }
}
