/*
 * Removes a deleted comment from the comment detail list. It drops the captured index from the
 * adapter's data list, refreshes the adapter and tells the page that a reply was removed.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.dynamic.util.DynamicActionsUtil;

import java.util.List;

class DeleteCommentListener implements DynamicActionsUtil.IMoreDialogListener {
    final CommentLongClickListener holder;
    final List list;
    final int position;

    DeleteCommentListener(CommentLongClickListener holder, List list, int position) {
        this.holder = holder;
        this.list = list;
        this.position = position;
    }

    @Override
    public void deleteComment() {
        // Removing by int index relies on the position captured at long-press time still pointing
        // at the same comment.
        list.remove(position);
        holder.fragment.adapter.notifyDataSetChanged();
        holder.fragment.onReplyRemoved();
    }
}
