/*
 * Handles the outcome of a delete started by DeleteConfirmCallback. Success goes to the adapter
 * base as is, while an error hides the progress dialog and shows the message.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;

class DeleteResultCallback extends DynamicOperationManager.DynamicOperationCallbackAdapter {

    final DeleteConfirmCallback owner;
    final long dynamicId;

    DeleteResultCallback(DeleteConfirmCallback owner, long dynamicId) {
        this.owner = owner;
        this.dynamicId = dynamicId;
    }

    @Override
    public void onDynamicDelete(long contentId) {
        super.onDynamicDelete(contentId);
    }

    @Override
    public void onError(int code, String message) {
        if (!owner.fragment.canUpdateUi()) {
            return;
        }
        // Ignores the error when the fragment now shows other content. For example, a failed
        // delete of id 7 arriving while detail id 8 is shown leaves the screen alone.
        if (owner.fragment.detailContent == null || owner.fragment.detailContent.contentId != dynamicId) {
            return;
        }
        owner.fragment.hideProgressDialog();
        CustomToast.showToast(message);
    }
}
