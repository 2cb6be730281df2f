/*
 * Receives a retried refresh's result for DynamicItemFragment and handles it the same way as the
 * first refresh. A success goes to onRefreshSuccess and may then turn on the shared userVisible
 * flag. Errors are ignored when the UI can no longer be updated.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RefreshRetryCallback implements IDataCallBack<DynamicItemList> {

    final DynamicItemFragment fragment;

    RefreshRetryCallback(DynamicItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable DynamicItemList object) {
        fragment.onRefreshSuccess(object);
        if (!fragment.userVisible) {
            // The flag goes from false to true only for a non-null result that has list items and
            // a non-empty originString; a null or empty result leaves it unchanged.
            if (object != null && !ToolUtil.isEmptyCollects(object.mList) && !TextUtils.isEmpty(object.originString)) {
                fragment.userVisible = true;
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) return;
        // Existing items decide the error path: a non-empty dataList keeps the list and calls
        // onRefreshFailed, while a null or empty one falls back to showError.
        if (fragment.dataList != null && fragment.dataList.size() > 0)
            fragment.onRefreshFailed(code, message);
        else
            fragment.showError(code, message);
    }
}
