/*
 * Applies a cached recommend list on the main thread. A non-empty list is shown and the refresh
 * completes as successful. A missing or empty list completes the refresh as failed and reports a
 * load failure using the loader's page and cache key.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;

class RecommendUpdateRunnable implements Runnable {
    final RecommendCacheLoader parent;
    final DynamicItemList list;

    RecommendUpdateRunnable(RecommendCacheLoader parent, DynamicItemList list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        if (list != null && !ToolUtil.isEmptyCollects(list.mList)) {
            RecommendListFragment.showCachedList(parent.fragment, list);
            parent.fragment.listView.onRefreshComplete(true);
        } else {
            parent.fragment.listView.onRefreshComplete(false);
            parent.fragment.onMoreLoadFailed(parent.page, parent.cacheKey);
        }
    }
}
