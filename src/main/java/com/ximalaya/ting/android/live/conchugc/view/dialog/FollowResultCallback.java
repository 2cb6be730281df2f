/*
 * Receives the outcome of the follow toggle and updates the owning dialog through the listener's
 * reference to it. A true result marks the button as followed, disables it and sets followSuccess
 * so dismissal is reported. Any non-null result is passed to the dialog's callback, and an error
 * shows a failure toast.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FollowResultCallback implements IDataCallBack<Boolean> {

    final FollowClickListener listener;

    FollowResultCallback(FollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(@Nullable Boolean isFollowed) {
        // When the dialog can no longer update its UI, or the result is null, nothing changes and
        // the callback is not called.
        if (!listener.dialog.canUpdateUi() || isFollowed == null) {
            return;
        }

        if (isFollowed) {
            listener.dialog.tvFollow.setText("已关注");
            listener.dialog.tvFollow.setEnabled(false);
            listener.dialog.followSuccess = true;
        }

        // A false result also reaches the callback, but leaves the button and followSuccess as
        // they are.
        if (listener.dialog.dialogCallBack != null) {
            listener.dialog.dialogCallBack.onFollow(isFollowed);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // The failure toast is shown only while the dialog can still update its UI.
        if (!listener.dialog.canUpdateUi()) {
            return;
        }

        CustomToast.showFailToast("操作失败，请重试");
    }
}
