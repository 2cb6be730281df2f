/*
 * Handles the reply to a room mode change. On success the result is stored on the fragment, which
 * is closed if its views are still live; on failure a toast shows the code and message.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conch.model.CreateRoomResult;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RoomModeUpdateCallback implements IDataCallBack<CreateRoomResult> {
    final ChangRoomModeFragment fragment;

    RoomModeUpdateCallback(ChangRoomModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable CreateRoomResult result) {
        fragment.createResult = result;
        // A fragment that can no longer update its UI is not dismissed, but the result is still
        // stored on it.
        if (fragment.canUpdateUi()) {
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showToast("更新失败:" + code + "-" + message);
    }
}
