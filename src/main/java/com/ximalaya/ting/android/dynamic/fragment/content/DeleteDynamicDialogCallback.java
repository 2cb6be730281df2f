/*
 * Runs when the delete confirmation is accepted. It captures the current dynamic's id, shows a
 * deleting progress dialog, and asks the shared operation manager to delete the dynamic with a
 * callback bound to that id.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;

class DeleteDynamicDialogCallback implements DialogBuilder.DialogCallback {

    final NewDynamicContentFragment fragment;

    DeleteDynamicDialogCallback(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        if (fragment.content == null) {
            return;
        }
        // Copying the id now lets the callback match errors against it even if the page's content
        // changes later.
        final long dynamicId = fragment.content.contentId;
        fragment.showProgressDialog("正在删除");
        DeleteDynamicCallback deleteDynamicCallback = new DeleteDynamicCallback(this, dynamicId);
        DynamicOperationManager.getInstance().deleteDynamic(dynamicId, deleteDynamicCallback);
    }
}
