/*
 * Adjusts category counts in DecorateCenterFragment when an item is used from the recent page,
 * reaching the fragment through the CategoryLoadCallback that created this listener.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import com.ximalaya.ting.android.live.common.decorate.model.DecorateCategory;

class RecentItemUsedListener implements RecentDecorateFragment.OnItemUsedListener {
    final CategoryLoadCallback loadCallback;

    RecentItemUsedListener(CategoryLoadCallback categoryLoadCallback) {
        this.loadCallback = categoryLoadCallback;
    }

    @Override
    public void onItemUsed(int type, int code) {
        // The recent category (type 0) drops by one and the category matching type rises by one;
        // code is ignored. For example, recent 5 and medal 2 become 4 and 3 after a medal (type 2)
        // is used.
        for (DecorateCategory decorateCategory : this.loadCallback.fragment.categories) {
            if (decorateCategory.type == 0) {
                decorateCategory.count--;
            } else if (type == decorateCategory.type) {
                decorateCategory.count++;
            }
        }
        this.loadCallback.fragment.categoryAdapter.notifyDataSetChanged();
    }
}
