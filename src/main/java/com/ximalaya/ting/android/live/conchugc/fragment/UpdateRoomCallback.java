/*
 * Handles the update-room response for a room edit page. On success it ends loading, shows a
 * success toast and closes the page, whatever room is returned. On failure it shows the server
 * message and ends loading but keeps the page open.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Package: com.ximalaya.ting.android.live.conchugc.fragment
 * Description: 更新房间信息回调
 */
public class UpdateRoomCallback implements IDataCallBack<MyRoomModel.RoomModel> {

    final IEntHallRoomEditPage fragment;

    public UpdateRoomCallback(IEntHallRoomEditPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable MyRoomModel.RoomModel object) {
        // The returned room model is not read, so a null body still counts as success.
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        CustomToast.showSuccessToast("更新房间信息成功");
        fragment.finishFragment();
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    }
}
