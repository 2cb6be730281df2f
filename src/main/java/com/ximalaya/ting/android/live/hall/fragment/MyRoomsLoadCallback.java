/*
 * Ends a load of the user's rooms for the my halls page. The pull-to-refresh list is stopped in
 * both outcomes. A success stores the model in the page and asks it to redraw. An error shows the
 * network error page only while no model has been stored.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.live.host.liverouter.hall.IMyRoomModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * The rooms the user hosts and owns, for "my halls": stored in the page, which then redraws.
 */
class MyRoomsLoadCallback implements IDataCallBack<IMyRoomModel> {
    final EntHallMyRoomFragment fragment;

    MyRoomsLoadCallback(EntHallMyRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable IMyRoomModel model) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (fragment.recyclerList != null) {
            // false is passed in both outcomes, so the list is not offered a further load.
            fragment.recyclerList.onRefreshComplete(false);
        }
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        // A null answer, or one of another IMyRoomModel type, keeps the previous myRoomModel, yet
        // the page still reports OK and redraws.
        if (model instanceof MyRoomModel) {
            fragment.myRoomModel = (MyRoomModel) model;
        }
        fragment.refreshUi();
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (fragment.recyclerList != null) {
            fragment.recyclerList.onRefreshComplete(false);
        }
        // A model stored by an earlier success stays set, so a later failed refresh keeps the old
        // rooms on screen.
        if (fragment.myRoomModel == null) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }
    }
}
