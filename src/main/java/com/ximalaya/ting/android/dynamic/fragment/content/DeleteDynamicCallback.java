/*
 * Handles the result of deleting a dynamic from the content page. Only the error path acts: if the
 * page can still update and still shows the dynamic with the captured id, it hides the progress
 * dialog and toasts the message.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;

class DeleteDynamicCallback extends DynamicOperationManager.DynamicOperationCallbackAdapter {
    final DeleteDynamicDialogCallback outer;

    final long dynamicId;

    DeleteDynamicCallback(DeleteDynamicDialogCallback outer, long dynamicId) {
        this.outer = outer;
        this.dynamicId = dynamicId;
    }

    @Override
    public void onDynamicDelete(long dynamicId) {
        super.onDynamicDelete(dynamicId);
    }

    @Override
    public void onError(int code, String message) {
        if (!outer.fragment.canUpdateUi()) {
            return;
        }
        // Matching the captured id skips errors for a dynamic the page no longer shows.
        if (outer.fragment.content != null && outer.fragment.content.contentId == dynamicId) {
            outer.fragment.hideProgressDialog();
            CustomToast.showToast(message);
        }
    }
}
