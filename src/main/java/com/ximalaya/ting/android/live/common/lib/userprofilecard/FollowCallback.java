/*
 * Handles the result of a follow request for the user shown in the dialog. On success it stores
 * the new follow state on the dialog's ChatUserInfo, notifies the dialog's follow listener and
 * refreshes the follow text. On error it shows a retry toast. Both paths do nothing once the
 * dialog can no longer update its UI.
 */
package com.ximalaya.ting.android.live.common.lib.userprofilecard;

import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FollowCallback implements IDataCallBack<Boolean>{

    final BaseChatRoomUserInfoDialog dialog;

    FollowCallback(BaseChatRoomUserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(final Boolean ret) {
        if (!dialog.canUpdateUi()) {
            return;
        }
        ChatUserInfo userInfo = dialog.mUserInfo;
        // With no user info, the result is dropped and the listener is not notified.
        if (userInfo != null) {
            userInfo.setFollowed(ret);
            if (dialog.mFollowCallBack != null) {
                dialog.mFollowCallBack.onFollowed(ret);
            }
            dialog.setFollowText();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (!dialog.canUpdateUi()) {
            return;
        }
        dialog.showToast("操作失败，请重试");
    }
}
