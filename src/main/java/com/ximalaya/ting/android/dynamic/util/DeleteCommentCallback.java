/*
 * Handles the reply to the delete request sent by ConfirmDeleteCallback. On success it tells the
 * more-dialog listener that the comment is gone; on error it shows the server message.
 */
package com.ximalaya.ting.android.dynamic.util;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class DeleteCommentCallback implements IDataCallBack<Boolean> {
    final ConfirmDeleteCallback confirmCallback;

    DeleteCommentCallback(ConfirmDeleteCallback callback) {
        this.confirmCallback = callback;
    }

    /**
     * The Boolean result is not checked. A fragment that exists but can no longer update its UI
     * stops the update; a null fragment does not.
     */
    public void onSuccess(@Nullable Boolean object) {
        BaseFragment baseFragment = this.confirmCallback.clickListener.fragment;
        if (baseFragment != null && !baseFragment.canUpdateUi()) {
            return;
        }
        DynamicActionsUtil.IMoreDialogListener listener = this.confirmCallback.clickListener.listener;
        if (listener != null) {
            listener.deleteComment();
        }
    }

    public void onError(int n, String string) {
        // Only the message is shown; the error code is not used.
        CustomToast.showFailToast(string);
    }
}
