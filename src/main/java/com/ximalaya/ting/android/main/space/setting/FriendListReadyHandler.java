/*
 * Runs once FriendFragment's pending animation has finished and applies a first-page friend list
 * to its view. It clears the fragment's loading flag and stops if canUpdateUi is false. Otherwise
 * it either shows the empty state, or hands the list to updateList and closes the load-more footer
 * according to hasMore.
 */
package com.ximalaya.ting.android.main.space.setting;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;
import com.ximalaya.ting.android.main.mine_space.R;

class FriendListReadyHandler implements IHandleOk {

    final FriendFragment fragment;
    final CommonUserModel.FriendList list;

    FriendListReadyHandler(FriendFragment fragment, CommonUserModel.FriendList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override public void onReady() {
        // The flag is cleared before the UI check, so it is reset even when nothing gets drawn.
        fragment.loading = false;

        if (!fragment.canUpdateUi()) {
            return;
        }

        if (list == null || list.isEmpty()) {
            fragment.recyclerView.finishLoadingNoMore();
            if (fragment.adapter == null || fragment.adapter.getItemCount() <= 0) {
                // The "not following anyone yet" placeholder appears only when the adapter has no
                // rows; an empty reply that arrives while rows are present only ends loading.
                fragment.getNoContentState().setTitle("还没关注任何人").setShowTitle(true).setIconRes(R.drawable.host_no_follow).apply();
            }
            return;
        }

        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        fragment.updateList(list);

        if (list.hasMore) {
            fragment.recyclerView.finishLoading();
        } else {
            fragment.recyclerView.finishLoadingNoMore();
        }
    }
}
