/*
 * Receives the recommend list response. On success, the fragment shows the result, the raw text is
 * saved once under recommend_list for the cache loader, and the page is reset to 1. On error, it
 * reports a load-more failure if data exists, or a full error otherwise.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RecommendDataCallback implements IDataCallBack<DynamicItemList> {
    final RecommendListFragment fragment;

    RecommendDataCallback(RecommendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable DynamicItemList object) {
        fragment.onRefreshLoadSuccess(object);
        // pendingRefresh works as a once flag: only the first non-empty response that has raw text
        // is written, and later responses are not saved.
        if (!fragment.pendingRefresh && object != null && !ToolUtil.isEmptyCollects(object.mList) && !TextUtils.isEmpty(object.originString)) {
            fragment.pendingRefresh = true;
            SharedPreferencesUserUtil.forCurrentUser(fragment.mContext).putString("recommend_list", object.originString);
        }
        fragment.page = 1;
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (fragment.dataList != null && fragment.dataList.size() > 0) {
            fragment.onMoreLoadFailed(code, message);
        } else {
            fragment.showError(code, message);
        }
    }
}
