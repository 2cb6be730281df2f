/*
 * Delivers a refresh result to RecentListFragment. The fragment is told of each success or
 * failure, and a non-empty result also becomes its stored dynamicList.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RecentListLoadCallback implements IDataCallBack<DynamicItemList> {

        final RecentListFragment fragment;

        RecentListLoadCallback(RecentListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(@Nullable DynamicItemList dynamicList) {
            fragment.onRefreshLoadSuccess(dynamicList);
            // Null or empty results leave the earlier dynamicList in place, though
            // onRefreshLoadSuccess has already received them.
            if (dynamicList !=null && !ToolUtil.isEmptyCollects(dynamicList.mList)) {
                fragment.dynamicList = dynamicList;
            }
        }

        @Override
        public void onError(int code, String message) {
            fragment.onRefreshLoadFailed(code,message);
        }
    }
