/*
 * Callback for the more-actions dialog of one comment in NewDynamicContentFragment. When the
 * dialog reports a delete, it passes the bound comment model to the fragment's addCommentModel.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.dynamic.util.DynamicActionsUtil;

class NewCommentDeleteListener implements DynamicActionsUtil.IMoreDialogListener {

    NewCommentDeleteListener(NewDynamicContentFragment fragment, NewDynamicCommentModel.CommentModel comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    final NewDynamicContentFragment fragment;
    final NewDynamicCommentModel.CommentModel comment;

    @Override
    public void deleteComment() {
        this.fragment.addCommentModel(this.comment);
    }
}
