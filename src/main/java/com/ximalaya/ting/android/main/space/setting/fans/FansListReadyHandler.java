/*
 * Applies a first-page fans list once the pending animation has finished. It clears the loading
 * flag and stops if canUpdateUi is false. It then either shows the empty state, or replaces the
 * rows through showList and finishes the footer according to hasMore.
 */
package com.ximalaya.ting.android.main.space.setting.fans;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;
import com.ximalaya.ting.android.main.mine_space.R;

class FansListReadyHandler implements IHandleOk {

    final FansFragment fragment;
    final CommonUserModel.FriendList list;

    FansListReadyHandler(FansFragment fragment, CommonUserModel.FriendList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onReady() {
        fragment.loading = false;

        if (!fragment.canUpdateUi()) {
            return;
        }

        if (list == null || list.isEmpty()) {
            // An empty reply only ends loading here; the "no fans yet" placeholder with the
            // host_no_fans icon is set only when the adapter has no rows.
            fragment.recyclerView.finishLoading();
            if (fragment.adapter == null || fragment.adapter.getItemCount() <= 0) {
                fragment.getNoContentState().setTitle("竟然还没有粉丝").setShowTitle(true).setIconRes(R.drawable.host_no_fans).apply();
            }
            return;
        }

        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        fragment.showList(list);

        if (list.hasMore) {
            fragment.recyclerView.finishLoading();
        } else {
            fragment.recyclerView.finishLoadingNoMore();
        }
    }
}
