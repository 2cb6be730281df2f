package com.ximalaya.ting.android.dynamic.fragment.list;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Refresh callback for the recent list.
 */
class RecentListRefreshCallback implements IDataCallBack<DynamicItemList> {

        final RecentListFragment fragment;

        RecentListRefreshCallback(RecentListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(@Nullable DynamicItemList dynamicList) {
            // The next page is handled first even when null or empty.
            fragment.onMoreLoadSuccess(dynamicList);
            // Only a non-empty result replaces the stored list; an empty page keeps the old
            // data.
            if (dynamicList !=null && !ToolUtil.isEmptyCollects(dynamicList.mList)) {
                fragment.dynamicList = dynamicList;
            }
        }

        @Override
        public void onError(int code, String message) {
            fragment.onMoreLoadFailed(code,message);
        }
    }
