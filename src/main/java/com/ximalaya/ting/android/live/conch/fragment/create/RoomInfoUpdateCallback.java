/*
 * Handles the result of saving edited room info. On success, and only while the fragment can still
 * update its views, it hides the progress dialog, records the saved notice and cover, clears the
 * pending local image, shows a toast and closes the page. On error it shows a toast with the code
 * and message.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conch.model.CreateRoomResult;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RoomInfoUpdateCallback implements IDataCallBack<CreateRoomResult> {
    final RoomInfoUpdateFragment outerFragment;

    RoomInfoUpdateCallback(RoomInfoUpdateFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable CreateRoomResult result) {
        if (outerFragment.canUpdateUi()) {
            outerFragment.hideProgressDialog();
            outerFragment.notice = outerFragment.noticeInput.getText().toString();
            outerFragment.roomName = outerFragment.coverUrl;
            outerFragment.coverUri = null;
            CustomToast.showFailToast("更新成功");
            outerFragment.finishFragment();
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast("更新失败:" + code + "" + message);
    }
}
