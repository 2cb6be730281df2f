/*
 * Runs to read the cached recommend list text from the current user's preferences and parse it
 * into a list. The result is handed to a RecommendUpdateRunnable on the main thread. The page and
 * cache key are kept so that step can report a failed load with them.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;

class RecommendCacheLoader implements Runnable {
    final RecommendListFragment fragment;
    final int page;
    final String cacheKey;

    RecommendCacheLoader(RecommendListFragment fragment, int page, String cacheKey) {
        this.fragment = fragment;
        this.page = page;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        String pendingList = SharedPreferencesUserUtil.forCurrentUser(fragment.mContext).getString("recommend_list");
        DynamicItemList entityList = DynamicItemList.parse(pendingList);
        ThreadUtil.runOrPostToMain(new RecommendUpdateRunnable(this, entityList));
    }
}
