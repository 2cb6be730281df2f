/*
 * Handles the create-room result. Success ends loading; for a non-null room it then sets
 * mFinishRequested, deletes the crop file, opens the room by id, closes the page and toasts
 * success. An error ends loading and toasts the server message, or a default text when the message
 * is empty.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.ktv.entity.MyRoomModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * A created room is entered at once and the create page closes.
 */
class CreateRoomCallback implements IDataCallBack<MyRoomModel.RoomModel> {
    final KtvCreateRoomFragment fragment;

    CreateRoomCallback(KtvCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable MyRoomModel.RoomModel room) {
        // A page that is already gone gets no loading, navigation or success-toast updates.
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.onPageLoadingCompleted(KtvCreateRoomFragment.LoadCompleteType.OK);
        // A null room ends loading but leaves the page open with no toast.
        if (room == null) {
            return;
        }
        // The finish flag is set before the page closes.
        fragment.mFinishRequested = true;
        fragment.deleteCropFile();
        PlayTools.playKtvRoomByRoomId(fragment.getActivity(), room.roomId);
        fragment.finishFragment();
        CustomToast.showSuccessToast("创建房间成功");
    }

    @Override
    public void onError(int code, String message) {
        if (fragment.canUpdateUi()) {
            fragment.onPageLoadingCompleted(KtvCreateRoomFragment.LoadCompleteType.OK);
        }
        // The failure toast is shown even when the page can no longer update.
        CustomToast.showFailToast(TextUtils.isEmpty(message) ? "创建房间失败" : message);
    }
}
