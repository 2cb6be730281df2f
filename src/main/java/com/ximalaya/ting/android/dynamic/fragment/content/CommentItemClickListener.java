/*
 * Turns a tap on a comment row into a reply. It maps the list position to an adapter index,
 * records the tapped comment as the reply target, and opens the reply input with the author's
 * nickname as a prefix.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.List;

class CommentItemClickListener implements AdapterView.OnItemClickListener {

    final CommentDetailFragment fragment;

    CommentItemClickListener(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //去掉HeaderView
        int pos = position - ((ListView) fragment.listView.getRefreshableView()).getHeaderViewsCount();
        // The ListView position counts header rows, so with two headers a tap at position 2
        // becomes index 0. Taps on headers or past the last row are ignored.
        if (pos < 0 || fragment.adapter == null || pos >= fragment.adapter.getCount()) {
            return;
        }
        // Stays empty when the data is empty or the comment has no user info, so the input then
        // opens with no prefix.
        String mReplyPrefix = "";
        List data = fragment.adapter.getListData();
        if (!ToolUtil.isEmptyCollects(data)) {
            DynamicCommentModel.Lines singleItem = (DynamicCommentModel.Lines) data.get(pos);
            fragment.replyTargetId = singleItem.id;
            if (singleItem.userInfo != null) {
                mReplyPrefix = "@" + singleItem.userInfo.nickname;
            }
        }
        // replyTargetId is already set before this check, but the input opens only when the
        // comment layout exists.
        if (fragment.commentLayout != null) {
            fragment.showReplyInput(mReplyPrefix);
        }
    }
}
