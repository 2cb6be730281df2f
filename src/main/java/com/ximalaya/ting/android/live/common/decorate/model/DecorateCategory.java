package com.ximalaya.ting.android.live.common.decorate.model;

/**
 * A category (tab) of the decoration center: its type, name and the number of new items it holds
 * (shown as a red point count).
 */
public class DecorateCategory {
    /** 0 is the "recent" category. */
    public int type;
    public String name;
    public int count;

    public DecorateCategory() {
    }

    public DecorateCategory(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
