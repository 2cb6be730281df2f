/*
 * Maps taps on the comment options sheet to copy, delete or report for one comment. Position 0
 * always copies; the meaning of later positions depends on canDelete, worked out from whether the
 * feed is the other user's circle feed or the comment is the user's own. Delete asks for
 * confirmation through the same delete and cancel callbacks the more-dialog button uses.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;

/**
 * Items of the comment options sheet, in the order showCommentOptions adds them: copy first, then
 * delete and/or report depending on whose feed and whose comment it is.
 */
class ModelMoreClickListener implements BottomStyleDialog.OnItemClickListener {
    final BaseFragment2 fragment;
    final NewDynamicCommentModel.CommentModel commentModel;
    final boolean isHisCircleFeed;
    final boolean isMyComment;
    final DynamicActionsUtil.IMoreDialogListener listener;

    ModelMoreClickListener(BaseFragment2 fragment, NewDynamicCommentModel.CommentModel commentModel, boolean isHisCircleFeed, boolean isMyComment, DynamicActionsUtil.IMoreDialogListener listener) {
        this.fragment = fragment;
        this.commentModel = commentModel;
        this.isHisCircleFeed = isHisCircleFeed;
        this.isMyComment = isMyComment;
        this.listener = listener;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            copy();
            return;
        }
        // With delete allowed, 1 deletes and any later position reports; without it, every
        // position after 0 reports, e.g. 1 files a complaint.
        boolean canDelete = isHisCircleFeed || isMyComment;
        if (position == 1 && canDelete) {
            confirmDelete();
        } else {
            DynamicOperationManager.getInstance().complaintDynamic(fragment, commentModel.id, commentModel.uid);
        }
    }

    private void copy() {
        // Nothing is copied when the page has no activity or the comment has no content node.
        if (fragment.getActivity() == null || commentModel.node == null) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            // The clip has no label; the success toast shows only when the clipboard service was
            // obtained.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, commentModel.node.content));
            CustomToast.showSuccessToast("已复制");
        }
    }

    private void confirmDelete() {
        // This context has no dialog, since no more dialog is open here; it only carries the
        // comment, fragment and listener to the confirmation's callbacks.
        DismissCallbackContext context = new DismissCallbackContext("删除", fragment.getActivity(), commentModel, fragment, listener, null);
        DialogBuilder builder = new DialogBuilder<>(fragment.getActivity()).setTitle("确定删除评论？")
                .setOkBtn("确定", new DeleteCommentContext(context))
                .setCancelBtn("取消", new DismissDialogCallback(context));
        // As with the more-dialog delete, the confirmation closes only through its buttons.
        builder.setOutsideTouchCancel(false);
        builder.showConfirm();
    }
}
