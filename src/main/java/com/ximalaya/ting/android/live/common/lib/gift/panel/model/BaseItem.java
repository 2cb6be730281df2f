package com.ximalaya.ting.android.live.common.lib.gift.panel.model;

/**
 * An item of the gift panel (a gift, a package item, a receiver) that can be selected.
 */
public interface BaseItem {
    long getId();

    long getExpireAt();

    boolean isSelected();

    void setSelected(boolean selected);
}
