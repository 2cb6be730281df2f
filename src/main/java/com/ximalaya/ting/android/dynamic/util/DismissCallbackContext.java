/*
 * Handles the main button of a comment's more dialog, holding the comment, page and dialog the
 * button needs. On delete it shows a confirmation whose accept and cancel callbacks both receive
 * this object as their context; otherwise it files a complaint for the comment.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;

/**
 * The main button of the comment's more dialog. Labelled delete, it asks for confirmation (which
 * outside touches cannot cancel) and deletes; labelled report, it opens the complaint page. The
 * more dialog closes either way.
 */
class DismissCallbackContext implements View.OnClickListener {
    final String action;
    final Activity activity;
    final NewDynamicCommentModel.CommentModel commentModel;
    final BaseFragment2 fragment;
    final DynamicActionsUtil.IMoreDialogListener listener;
    /**
     * The more dialog this button belongs to; onClick dismisses it.
     */
    final XmBaseDialog dialog;

    DismissCallbackContext(String action, Activity activity, NewDynamicCommentModel.CommentModel commentModel, BaseFragment2 fragment, DynamicActionsUtil.IMoreDialogListener listener, XmBaseDialog dialog) {
        this.action = action;
        this.activity = activity;
        this.commentModel = commentModel;
        this.fragment = fragment;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.equals(action, "删除")) {
            // The confirm dialog's callbacks read the comment, activity and listener through this
            // object, so it is the shared state for the delete path.
            DialogBuilder builder = new DialogBuilder<>(activity).setTitle("确定删除评论？")
                    .setOkBtn("确定", new DeleteCommentContext(this))
                    .setCancelBtn("取消", new DismissDialogCallback(this));
            // The confirmation closes only through its two buttons.
            builder.setOutsideTouchCancel(false);
            builder.showConfirm();
        } else {
            // The complaint page gets the comment's id and its author's uid.
            DynamicOperationManager.getInstance().complaintDynamic(fragment, commentModel.id, commentModel.uid);
        }
        // Runs after the confirmation is shown, so only the more dialog closes and the
        // confirmation stays up.
        dialog.dismiss();
    }
}
