/*
 * Data for one menu row: type picks the row shape from the TYPE_ constants (0, 1, 3, 4, 5), the
 * icon comes from the icon URL or from iconRes, and the texts and summary color fill the row.
 * Setters return this so an item can be built in one chained expression; icon and schema have no
 * setter and are assigned directly.
 */
package com.ximalaya.ting.android.main.space.mine;

import androidx.annotation.Keep;

@Keep
public class AppMenuItem {
    public static final int TYPE_TOP_HALF = 0;
    public static final int TYPE_BOTTOM_HALF = 1;
    public static final int TYPE_TOP_BOTTOM = 3;
    public static final int TYPE_CENTER = 4;
    public static final int TYPE_CUT = 5;
    public int type;
    public String title;
    public String icon;
    public int iconRes;
    public String subtitle;
    public String summary;
    public String summaryColor;
    public String schema;

    public String getSummaryColor() {
        return summaryColor;
    }

    public AppMenuItem setType(int type) {
        this.type = type;
        return this;
    }

    public AppMenuItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public AppMenuItem setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public AppMenuItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public AppMenuItem setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public AppMenuItem setSummaryColor(String summaryColor) {
        this.summaryColor = summaryColor;
        return this;
    }
}
