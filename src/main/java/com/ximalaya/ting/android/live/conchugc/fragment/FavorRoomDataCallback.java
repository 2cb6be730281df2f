/*
 * Fills the favorite rooms list from a load result, then ends the page's loading state and the
 * pull-to-refresh animation. On success the listed rooms are replaced wholesale by the new rows.
 * On error the current rows stay, and the page shows a network error only when nothing is listed.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.entity.RoomListModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FavorRoomDataCallback implements IDataCallBack<RoomListModel> {
    final EntHallMyFavorRoomFragment fragment;

    FavorRoomDataCallback(EntHallMyFavorRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable RoomListModel roomListModel) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // With no adapter there is nowhere to show rows, so the page is marked empty and the
        // refresh animation is left running.
        if (fragment.adapter == null) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            return;
        }
        // A null result keeps the rooms already listed. For example, with 3 rooms shown the page
        // stays OK, while with 0 it switches to no content.
        if (roomListModel == null) {
            if (fragment.adapter.getItemCount() == 0) {
                fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            } else {
                fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            }
            return;
        }
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        // The end of the refresh is told whether more pages remain: finishRefresh(true) is used
        // only when hasMore is false.
        if (roomListModel.hasMore) {
            fragment.refreshLayout.finishRefresh();
        } else {
            fragment.refreshLayout.finishRefresh(true);
        }
        // Empty or missing rows clear the list and replace the OK state set above with no content.
        if (!ToolUtil.isEmptyCollects(roomListModel.rows)) {
            fragment.rooms.clear();
            fragment.rooms.addAll(roomListModel.rows);
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.rooms.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
        }
    }

    @Override
    public void onError(int i, String s) {
        if (fragment.adapter != null && fragment.adapter.getItemCount() == 0) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        } else {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
        fragment.refreshLayout.finishRefresh(false);
    }
}
