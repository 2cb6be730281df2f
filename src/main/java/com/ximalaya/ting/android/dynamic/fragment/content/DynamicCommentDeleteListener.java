/*
 * Callback given to the more-actions dialog for one comment line. When the dialog reports a
 * delete, it tells the DynamicContentFragment, reached through the long-click listener, that this
 * line was deleted.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;
import com.ximalaya.ting.android.dynamic.util.DynamicActionsUtil;

class DynamicCommentDeleteListener implements DynamicActionsUtil.IMoreDialogListener {

    DynamicCommentDeleteListener(DynamicCommentLongClickListener wrapper, DynamicCommentModel.Lines lines) {
        this.wrapper = wrapper;
        this.lines = lines;
    }

    final DynamicCommentLongClickListener wrapper;
    final DynamicCommentModel.Lines lines;

    @Override
    public void deleteComment() {
        this.wrapper.fragment.onCommentDeleted(lines);
    }
}
