/*
 * Receives the result of the dialog's user info request. Both outcomes first clear
 * isLoadingCommonInfo and log, then stop if the dialog can no longer update its UI. Success posts
 * a UserInfoRefreshTask to the main thread, which stores the info and redraws. Error calls
 * showOrUpdateUI directly and leaves mUserInfo unchanged.
 */
package com.ximalaya.ting.android.live.common.lib.userprofilecard;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class UserInfoCallback implements IDataCallBack<ChatUserInfo>{
    final BaseChatRoomUserInfoDialog dialog;

    UserInfoCallback(BaseChatRoomUserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(final ChatUserInfo ret) {

        // The flag is cleared before the UI check, so it is reset even when the dialog is gone.
        dialog.isLoadingCommonInfo = false;
        LiveHelper.Logger2.log("requestUserInfoInner onSuccess "+ret);
        if (!dialog.canUpdateUi()) {
            return;
        }

        ThreadUtil.postToMain(new UserInfoRefreshTask(this, ret));

    }

    @Override
    public void onError(int code, String message) {
        dialog.isLoadingCommonInfo = false;
        LiveHelper.Logger2.log("requestUserInfoInner error" + code +message);
        if (!dialog.canUpdateUi()) {
            return;
        }
        dialog.showOrUpdateUI();
    }
}
