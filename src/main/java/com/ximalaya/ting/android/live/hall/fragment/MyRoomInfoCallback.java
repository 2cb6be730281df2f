package com.ximalaya.ting.android.live.hall.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * The user's rooms, for the "enter my room" page: the first room the user owns fills the form.
 * With no room the page shows its empty state.
 */
class MyRoomInfoCallback implements IDataCallBack<MyRoomModel> {
    final EntHallCreateRoomFragment fragment;

    MyRoomInfoCallback(EntHallCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable MyRoomModel model) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (model == null || ToolUtil.isEmptyCollects(model.ownerRooms)) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            return;
        }
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        MyRoomModel.RoomModel room = model.ownerRooms.get(0);
        fragment.showRoomInfo(room.roomId, room.title, room.ruleInfo, room.largeCoverUrl);
    }

    @Override
    public void onError(int code, String message) {
        if (fragment.canUpdateUi()) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }
    }
}
