/*
 * Describes one entry of an action popup. Two entries are equal when their itemType and text
 * match, while sortOrder and payload are ignored, so addItem rejects a second entry with the same
 * text and type.
 */
package com.ximalaya.ting.android.host.common.popupwindow;

public class ActionWindowItem {
    public String text;
    public int sortOrder;
    public int itemType;
    public Object payload;

    public ActionWindowItem() {

    }

    public ActionWindowItem(String text) {
        this.text = text;
    }

    public ActionWindowItem(String text, int sortOrder) {
        this.text = text;
        this.sortOrder = sortOrder;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionWindowItem)) {
            return false;
        }

        ActionWindowItem item = (ActionWindowItem) obj;
        if (this.itemType != item.itemType) {
            return false;
        }
        return this.text.equals(item.text);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal items hash alike in lists and sets.
        return text.hashCode() * 31 + itemType;
    }
}
