/*
 * Applies one page of the category's rooms to the fragment. It updates roomList, pageId, the
 * adapter, the refresh view's loading state and the page's empty or error look. The caller's
 * refresh flag decides whether roomList is cleared before the rows are added.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.entity.RoomListModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * One page of the category's rooms: a refresh replaces the list, a further page is appended and
 * moves pageId on.
 */
class RoomPageCallback implements IDataCallBack<RoomListModel> {
    final ConchHomeItemFragment fragment;
    final boolean refresh;

    RoomPageCallback(ConchHomeItemFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(@Nullable RoomListModel model) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // The list is cleared only once the reply is in, so the old rows stay visible while a
        // refresh is under way.
        if (refresh) {
            fragment.roomList.clear();
        }
        if (model != null && !ToolUtil.isEmptyCollects(model.rows)) {
            fragment.roomList.addAll(model.rows);
            // pageId advances only when rows arrived, so an empty reply leaves the next page
            // number unchanged.
            fragment.pageId++;
        }
        if (fragment.roomListAdapter != null) {
            fragment.roomListAdapter.notifyDataSetChanged();
        }
        // Load-more stays open only when the server reports more. A null reply counts as no more.
        if (model != null && model.hasMore) {
            fragment.refreshView.finishLoading(true);
        } else {
            fragment.refreshView.finishLoadingNoMore();
        }
        // Example: a refresh that returns no rows leaves roomList empty and shows NOCONTENT.
        fragment.onPageLoadingCompleted(fragment.roomList.isEmpty()
                ? BaseFragment.LoadCompleteType.NOCONTENT : BaseFragment.LoadCompleteType.OK);
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.refreshView.finishLoading(false);
        // The network error look shows only while nothing is listed. Rows already shown stay, and
        // the page counts as OK.
        fragment.onPageLoadingCompleted(fragment.roomList.isEmpty()
                ? BaseFragment.LoadCompleteType.NETWOEKERROR : BaseFragment.LoadCompleteType.OK);
    }
}
