/*
 * Turns a tap on a row of the new comment list into a reply. When the tapped row is a comment, the
 * fragment's reply target and reply position are set, and its comment input is opened with a reply
 * hint. Negative positions, positions past the adapter's data and rows that are not comments are
 * ignored.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.dynamic.model.comment.IConchDynamicListItem;
import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.IConchBaseListItem;

import java.util.List;

class NewCommentItemClickListener implements AdapterView.OnItemClickListener {
    final NewDynamicContentFragment fragment;

    NewCommentItemClickListener(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0) {
            // Guards the get(position) below: with a list of 3 items, position 3 returns here
            // instead of throwing.
            if (fragment.adapter == null || position >= fragment.adapter.getDataList().size()) {
                return;
            }
            List<IConchDynamicListItem> dataList = fragment.adapter.getDataList();
            if (ToolUtil.isEmptyCollects(dataList)) {
                return;
            }
            IConchBaseListItem item = dataList.get(position);
            String replyNickname = "";
            if (item instanceof NewDynamicCommentModel.CommentModel) {
                NewDynamicCommentModel.CommentModel commentModel = (NewDynamicCommentModel.CommentModel) item;
                if (!ToolUtil.isEmptyCollects(dataList)) {
                    if (commentModel.userInfo != null) {
                        // The hint is the reply prefix plus the nickname; with no user info it
                        // stays empty, but the reply target and position are still set.
                        replyNickname = "回复" + commentModel.userInfo.nickname;
                    }
                    fragment.replyTarget = commentModel;
                    fragment.replyPosition = position;
                }
                if (fragment.commentLayout != null) {
                    fragment.showCommentInput(replyNickname);
                }
            }

        }
    }

}
