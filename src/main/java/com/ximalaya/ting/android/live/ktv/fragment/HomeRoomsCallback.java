/*
 * Callback for one room-list request, made per request with a flag that says whether it is a
 * refresh. Success merges the page into mRooms, advances mPageId, refreshes the adapter, tells the
 * recycler whether more can load and sets the page state.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.ktv.entity.MyRoomModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

/**
 * A page of home rooms: the first page replaces the list, later ones append; a page shorter than
 * the page size ends the list.
 */
class HomeRoomsCallback implements IDataCallBack<List<MyRoomModel.ListModel>> {
    private static final int PAGE_SIZE = 20;

    final KtvHomeItemFragment fragment;
    final boolean isRefresh;

    HomeRoomsCallback(KtvHomeItemFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(@Nullable List<MyRoomModel.ListModel> rooms) {
        // A response that arrives after the page is gone changes nothing.
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (isRefresh) {
            // The list is cleared only when a refresh succeeds, so a failed refresh keeps the old
            // rooms.
            fragment.mRooms.clear();
        }
        if (rooms != null) {
            fragment.mRooms.addAll(rooms);
        }
        // The page id advances even for a null or empty page.
        fragment.mPageId++;
        if (fragment.mAdapter != null) {
            fragment.mAdapter.notifyDataSetChanged();
        }
        if (fragment.mRecyclerView != null) {
            // More loading stays on only for a full page: 20 rooms keeps it on, while 19 or a null
            // list ends it.
            fragment.mRecyclerView.onRefreshComplete(rooms != null && rooms.size() >= PAGE_SIZE);
        }
        // The state is judged on the whole list, so an empty later page after earlier rooms still
        // reports OK.
        fragment.onPageLoadingCompleted(fragment.mRooms.isEmpty()
                ? BaseFragment.LoadCompleteType.NOCONTENT : BaseFragment.LoadCompleteType.OK);
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (fragment.mRecyclerView != null) {
            fragment.mRecyclerView.onRefreshComplete(false);
        }
        // When rooms are already shown, an error leaves them in place and shows no error state.
        if (fragment.mRooms.isEmpty()) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }
    }
}
