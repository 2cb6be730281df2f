package com.ximalaya.ting.android.live.hall.fragment;

import android.widget.ListView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.hall.entity.UserManagerModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Handles one page of the user manager list. pageId is the page that was requested.
 */
class UserManagerDataCallback implements IDataCallBack<UserManagerModel> {
    final EntHallUserManagerFragment fragment;

    UserManagerDataCallback(EntHallUserManagerFragment entHallUserManagerFragment) {
        this.fragment = entHallUserManagerFragment;
    }

    @Override
    public void onSuccess(@Nullable UserManagerModel userManagerModel) {
        // Cleared before the UI check, so a detached fragment still lets the next load start.
        this.fragment.loading = false;
        if (this.fragment.canUpdateUi()) {
            this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            if (userManagerModel == null || ToolUtil.isEmptyCollects(userManagerModel.rows)) {
                // An empty result on page 1 with an empty adapter shows the no-content view. Any
                // other empty result just ends the refresh with no more pages.
                if (this.fragment.pageId != 1 || this.fragment.adapter == null || !this.fragment.adapter.isEmpty()) {
                    this.fragment.listView.onRefreshComplete(false);
                } else {
                    this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                    this.fragment.listView.onRefreshComplete();
                }
                return;
            }
            // Page 1 replaces the list: old rows are cleared before the new rows are added.
            if (this.fragment.pageId == 1 && this.fragment.adapter != null) {
                this.fragment.adapter.clear();
            }
            if (this.fragment.adapter != null) {
                this.fragment.adapter.addListData(userManagerModel.rows);
            }
            if (this.fragment.pageId == 1) {
                ((ListView) this.fragment.listView.getRefreshableView()).setSelection(0);
            }
            // With no more pages, pageId stays put and the footer stays hidden.
            if (!userManagerModel.hasMore) {
                this.fragment.listView.setHasMoreNoFooterView(false);
                this.fragment.listView.onRefreshComplete(false);
                return;
            }
            // Advances only when more pages exist. Page 1 with hasMore makes the next request page
            // 2.
            this.fragment.pageId++;
            this.fragment.listView.onRefreshComplete(true);
            this.fragment.listView.setHasMoreNoFooterView(true);
        }
    }

    @Override
    public void onError(int i, String str) {
        this.fragment.loading = false;
        if (this.fragment.canUpdateUi()) {
            this.fragment.listView.onRefreshComplete(false);
            // The error view appears only when nothing is listed. Otherwise the rows stay, and the
            // toast shows the error text.
            if (this.fragment.adapter == null || ToolUtil.isEmptyCollects(this.fragment.adapter.getListData())) {
                this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
            } else {
                this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            }
            CustomToast.showFailToast(str);
        }
    }
}
