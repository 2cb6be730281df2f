/*
 * Receives the filter group list for the filter fragment and sets its page state. A changed list
 * is cached in the static scopeFilterList and in MMKV under space_meet_scope_filter, then its
 * groups are fed to the fragment's adapter. When a cached list exists, a null result passes
 * silently instead of showing the network error page.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetFilterGroupList;

class SpaceMeetFilterDataCallback implements IDataCallBack<SpaceMeetFilterGroupList> {

    final SpaceMeetFilerFragment2 filterFragment;

    SpaceMeetFilterDataCallback(SpaceMeetFilerFragment2 fragment) {
        this.filterFragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable SpaceMeetFilterGroupList result) {
        // Results that arrive after the fragment can no longer update its UI are dropped,
        // including the cache update.
        if (!filterFragment.canUpdateUi()) {
            return;
        }
        if (result == null && SpaceMeetFilerFragment2.scopeFilterList == null) {
            filterFragment.onPageLoadingCompleted(BaseLoadDialogFragment.PageState.NETWOEKERROR);
            return;

        }
        if (result == null) {
            return;
        }
        filterFragment.onPageLoadingCompleted(BaseLoadDialogFragment.PageState.OK);
        SpaceMeetFilterGroupList temp = SpaceMeetFilerFragment2.scopeFilterList;
        // Skips the save and rebind when the new groups equal the cached ones, so an unchanged
        // response does not reset the list.
        if (!(temp != null && ToolUtil.isEqualList(temp.data, result.data))) {
            MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("space_meet_scope_filter", result.json);
            SpaceMeetFilerFragment2.scopeFilterList = result;
            filterFragment.filterAdapter.setDataList(SpaceMeetFilerFragment2.scopeFilterList.data);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (!filterFragment.canUpdateUi()) {
            return;
        }
        // Errors show the network error page even when a cached list exists.
        filterFragment.onPageLoadingCompleted(BaseLoadDialogFragment.PageState.NETWOEKERROR);
    }

}
