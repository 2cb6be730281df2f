/*
 * Wraps a mutable list of AppMenuItem; getItems returns that same live list and self returns this
 * instance.
 */
package com.ximalaya.ting.android.main.space.mine;

import java.util.ArrayList;

public class AppMenuItemList {
    public ArrayList<AppMenuItem> items = new ArrayList<>();

    public ArrayList<AppMenuItem> getItems() {
        return items;
    }

    public AppMenuItemList self() {
        return this;
    }
}
