/*
 * Delete-request reply handler reached through a DeleteCommentContext, whose owner supplies the
 * fragment and the more-dialog listener. Success notifies that listener; failure shows a toast.
 */
package com.ximalaya.ting.android.dynamic.util;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class DeleteNewCommentCallback implements IDataCallBack<Boolean> {
    final DeleteCommentContext context;

    DeleteNewCommentCallback(DeleteCommentContext context) {
        this.context = context;
    }

    public void onSuccess(@Nullable Boolean result) {
        BaseFragment fragment = this.context.owner.fragment;
        // Proceeds when there is no fragment or the fragment can still update its UI. The result
        // value itself is not read.
        if (fragment == null || fragment.canUpdateUi()) {
            DynamicActionsUtil.IMoreDialogListener listener = this.context.owner.listener;
            if (listener != null) {
                listener.deleteComment();
            }
        }
    }

    public void onError(int code, String message) {
        // Shows the message as a failure toast; the error code is not used.
        CustomToast.showFailToast(message);
    }
}
