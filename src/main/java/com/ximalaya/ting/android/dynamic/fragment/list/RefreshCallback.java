/*
 * Handles the result of a list refresh for DynamicItemFragment. A success is handed to
 * onRefreshSuccess and may then switch on the fragment's shared userVisible flag. An error is
 * dropped once the fragment can no longer update its UI; otherwise it chooses between an in-list
 * failure and a full error view.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RefreshCallback implements IDataCallBack<DynamicItemList> {

    final DynamicItemFragment fragment;

    RefreshCallback(DynamicItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable DynamicItemList result) {
        fragment.onRefreshSuccess(result);
        if (!fragment.userVisible) {
            // userVisible is only raised here, never cleared, and only for a non-null result whose
            // mList has items and whose originString is non-empty.
            if (result != null && !ToolUtil.isEmptyCollects(result.mList) && !TextUtils.isEmpty(result.originString)) {
                fragment.userVisible = true;
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) return;
        // With items already shown, onRefreshFailed reports the failure over the existing list;
        // with a null or empty dataList there is nothing to keep, so showError replaces the page.
        if (fragment.dataList != null && fragment.dataList.size() > 0)
            fragment.onRefreshFailed(code, message);
        else
            fragment.showError(code, message);
    }
}
