/*
 * Keeps pre-built item views in a list and hands out the next one not yet attached, marking it
 * attached as it goes.
 */
package com.ximalaya.reactnative.widgets.recyclerview;

import java.util.ArrayList;

public class ItemViewPool {

    private int cursor;

    private ArrayList<ReactRecyclerItemView> items;

    public ItemViewPool() {
        items = new ArrayList<>();
    }

    public void addItem(ReactRecyclerItemView itemView) {
        items.add(itemView);
    }

    public ReactRecyclerItemView nextAvailable() {
        int len = items.size();
        for (int i = 0; i < len; i++) {
            // With cursor at 2 and four views, the scan checks indexes 2, 3, 0, 1 in turn; null
            // means every view is attached.
            int index = (cursor + i) % len;
            ReactRecyclerItemView item = items.get(index);
            if (!item.isAttached()) {
                item.markAttached();
                cursor = (index + 1) % len;
                return item;
            }
        }
        return null;
    }

    public int size() {
        return items.size();
    }

}
