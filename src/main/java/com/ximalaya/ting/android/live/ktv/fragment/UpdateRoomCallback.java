/*
 * Result of saving an edited room: on success the loading state ends, the crop file is deleted and
 * the page closes with a success toast; on failure the loading state ends and the server message,
 * or a default text when it is empty, is shown.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.ktv.entity.MyRoomModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Saved room information closes the edit page.
 */
class UpdateRoomCallback implements IDataCallBack<MyRoomModel.RoomModel> {
    final KtvCreateRoomFragment fragment;

    UpdateRoomCallback(KtvCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable MyRoomModel.RoomModel room) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.onPageLoadingCompleted(KtvCreateRoomFragment.LoadCompleteType.OK);
        // Set before finishFragment, as in the leave-now path, so the close counts as requested.
        fragment.mFinishRequested = true;
        fragment.deleteCropFile();
        fragment.finishFragment();
        CustomToast.showSuccessToast("保存成功");
    }

    @Override
    public void onError(int code, String message) {
        if (fragment.canUpdateUi()) {
            fragment.onPageLoadingCompleted(KtvCreateRoomFragment.LoadCompleteType.OK);
        }
        // Shown outside the canUpdateUi check, so the user sees the failure even after the page is
        // gone.
        CustomToast.showFailToast(TextUtils.isEmpty(message) ? "保存失败" : message);
    }
}
