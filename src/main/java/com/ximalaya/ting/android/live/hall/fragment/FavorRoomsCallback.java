/*
 * Loads the user's favourite halls into the page's rooms list and sets the page state. A success
 * replaces the whole list, redraws the adapter and picks NOCONTENT or OK from the result. An error
 * switches to the network error state only when nothing is shown.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

/**
 * The user's favourite halls, all in one answer: they replace the page's list.
 */
class FavorRoomsCallback implements IDataCallBack<List<MyRoomModel.RoomModel>> {
    final EntHallMyFavorRoomFragment fragment;

    FavorRoomsCallback(EntHallMyFavorRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable List<MyRoomModel.RoomModel> rooms) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // Clearing first makes a repeated load replace the list rather than append to it; a null
        // answer leaves it empty and ends in NOCONTENT.
        fragment.rooms.clear();
        if (rooms != null) {
            fragment.rooms.addAll(rooms);
        }
        if (fragment.favorAdapter != null) {
            fragment.favorAdapter.notifyDataSetChanged();
        }
        fragment.onPageLoadingCompleted(fragment.rooms.isEmpty()
                ? BaseFragment.LoadCompleteType.NOCONTENT : BaseFragment.LoadCompleteType.OK);
    }

    @Override
    public void onError(int code, String message) {
        // After an earlier successful load, an error keeps the old rooms on screen instead of
        // showing the error page.
        if (fragment.canUpdateUi() && fragment.rooms.isEmpty()) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }
    }
}
