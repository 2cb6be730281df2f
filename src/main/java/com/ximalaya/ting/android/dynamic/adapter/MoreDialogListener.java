/*
 * Carries out the delete choice from one comment's more-actions dialog, branching on lines.type.
 * Types other than 1 and 2 are ignored.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import com.ximalaya.ting.android.dynamic.fragment.content.CommentDetailFragment;
import com.ximalaya.ting.android.dynamic.fragment.content.DynamicContentFragment;
import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;
import com.ximalaya.ting.android.dynamic.util.DynamicActionsUtil;

class MoreDialogListener implements DynamicActionsUtil.IMoreDialogListener{
    final DynamicContentAdapter adapter;
    final DynamicCommentModel.Lines lines;
    MoreDialogListener(DynamicContentAdapter adapter, DynamicCommentModel.Lines lines) {
        this.adapter = adapter;
        this.lines = lines;
    }

    @Override
    public void deleteComment() {
        // Type 1 goes through the adapter's delete action and lowers the host fragment's count by
        // the comment plus its replies. For example, replyCount 3 lowers the count by 4.
        if (lines.type == 1  ) {
            adapter.deleteCommentAction(lines);
            if (adapter.mFragment instanceof DynamicContentFragment){
                ((DynamicContentFragment)adapter.mFragment).decrementCommentCount(lines.replyCount+1);
            }
        } else if (lines.type == 2  ) {
            // Type 2 is only removed from the local list and redrawn. Only a CommentDetailFragment
            // host is told that a reply was removed.
            adapter.getListData().remove(lines);
           adapter.notifyDataSetChanged();
            if (adapter.mFragment instanceof CommentDetailFragment){
                ((CommentDetailFragment)adapter.mFragment).onReplyRemoved();
            }
        }

    }

}
