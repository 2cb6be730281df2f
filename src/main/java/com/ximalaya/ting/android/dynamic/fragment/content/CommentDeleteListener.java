/*
 * Handles the delete action from the comment more-dialog on a comment detail page: the parent
 * DynamicContentFragment is closed with its animation and then told which comment lines were
 * removed.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.dynamic.util.DynamicActionsUtil;

class CommentDeleteListener implements DynamicActionsUtil.IMoreDialogListener {
    final CommentDetailFragment fragment;

    CommentDeleteListener(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deleteComment() {
        // With any other parent, or none, the delete is ignored here.
        if (fragment.mParentFragment instanceof DynamicContentFragment) {
            DynamicContentFragment dynamicFragment = (DynamicContentFragment) fragment.mParentFragment;
            dynamicFragment.animateClose();
            dynamicFragment.onCommentDeleted(fragment.commentLines);
        }
    }
}
