/*
 * Runs when the delete confirmation is accepted. It shows a progress dialog and asks
 * DynamicOperationManager to delete the current content, with a DeleteResultCallback that
 * remembers which id was sent.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;

class DeleteConfirmCallback implements DialogBuilder.DialogCallback {

    final DynamicContentFragment fragment;

    DeleteConfirmCallback(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        if (fragment.detailContent == null) {
            return;
        }
        // The id is captured now so the error reply can be matched against whatever content the
        // fragment shows later.
        long dynamicId = fragment.detailContent.contentId;
        fragment.showProgressDialog("正在删除");
        DeleteResultCallback callback = new DeleteResultCallback(this, dynamicId);
        DynamicOperationManager.getInstance().deleteDynamic(dynamicId, callback);
    }
}
