/*
 * Wraps a HomeZoneList so it can appear as an entry in a dynamic list.
 */
package com.ximalaya.ting.android.zone.item;

import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.zone.model.home.HomeZoneList;

public class HomeZoneItem implements DynamicListItem {

    public HomeZoneList model;
}
