/*
 * Handles the create-room response for a room edit page. Both outcomes first end the page's
 * loading state. On success it enters the new room's hall by id, closes the page and shows a
 * success toast; on failure it shows the server message.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Package: com.ximalaya.ting.android.live.conchugc.fragment
 * Description: 创建房间回调
 */
public class CreateRoomCallback implements IDataCallBack<MyRoomModel.RoomModel> {

    final IEntHallRoomEditPage fragment;

    public CreateRoomCallback(IEntHallRoomEditPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable MyRoomModel.RoomModel object) {
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        // A null room still ends loading but leaves the page open with no toast.
        if (object == null) {
            return;
        }

        // 进入房间
        PlayTools.playEntHallByRoomId(fragment.getActivity(), object.roomId);
        fragment.finishFragment();
        CustomToast.showSuccessToast("创建房间成功");
    }

    @Override
    public void onError(int code, String message) {
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        CustomToast.showFailToast(message);
    }
}
