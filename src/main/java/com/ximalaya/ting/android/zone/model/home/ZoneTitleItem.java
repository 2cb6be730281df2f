/*
 * A section header row whose only state is its title, stored in name.
 */
package com.ximalaya.ting.android.zone.model.home;

import com.ximalaya.ting.android.main.common.model.zone.AbsZoneItem;

public class ZoneTitleItem extends AbsZoneItem {
    public ZoneTitleItem(String title) {
        this.name = title;
    }
}
