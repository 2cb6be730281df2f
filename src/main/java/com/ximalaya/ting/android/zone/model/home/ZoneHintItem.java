/*
 * A row that carries hint text in name, with an optional style. The one-argument form leaves
 * hintStyle at 0, distinct from TYPE_HINT.
 */
package com.ximalaya.ting.android.zone.model.home;

import com.ximalaya.ting.android.main.common.model.zone.AbsZoneItem;

public class ZoneHintItem extends AbsZoneItem {
    public static final int TYPE_HINT = 1;

    public int hintStyle;

    public ZoneHintItem(String title) {
        this.name = title;
    }

    public ZoneHintItem(String title, int style) {
        this.name = title;
        this.hintStyle = style;
    }
}
