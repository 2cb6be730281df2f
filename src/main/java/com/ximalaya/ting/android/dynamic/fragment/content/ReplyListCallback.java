/*
 * Handles a reply-list response for one ReplyCommentModel at a given adapter position in
 * NewDynamicContentFragment. On success it converts every returned line into a ReplyCommentModel
 * that copies the line's fields, takes rootId and replyCount from the source model, and numbers
 * offsets from zero. It then inserts the batch after that position and refreshes the source row.
 * Errors show the message in a toast.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.dynamic.model.comment.IConchDynamicListItem;
import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.dynamic.model.comment.ReplyCommentModel;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.List;

class ReplyListCallback implements IDataCallBack<NewDynamicCommentModel> {

    ReplyListCallback(NewDynamicContentFragment fragment, ReplyCommentModel model, int position) {
        this.fragment = fragment;
        this.model = model;
        this.position = position;
    }

    final NewDynamicContentFragment fragment;
    final ReplyCommentModel model;
    final int position;

    @Override
    public void onSuccess(@Nullable NewDynamicCommentModel newDynamicCommentModel) {
        // Responses arriving after the fragment can no longer update its UI are dropped, as are
        // null or empty pages; the source row then keeps its expand control.
        if (!this.fragment.canUpdateUi()) return;
        if (newDynamicCommentModel == null) return;
        if (newDynamicCommentModel.lines == null) return;
        if (newDynamicCommentModel.lines.size() <= 0) return;
        // The source row gives up its expand control, and the last new reply takes it over.
        model.isShowExpand = false;
        List<IConchDynamicListItem> models = new ArrayList();
        int index = 0;
        while (true) {
            if (index < newDynamicCommentModel.lines.size()) {
                NewDynamicCommentModel.CommentModel line = (NewDynamicCommentModel.Lines) newDynamicCommentModel.lines.get(index);
                ReplyCommentModel replyModel = new ReplyCommentModel();
                replyModel.rootId = model.rootId;
                replyModel.atUserInfo = line.atUserInfo;
                replyModel.userInfo = line.userInfo;
                replyModel.createdTs = line.createdTs;
                replyModel.feedUid = line.feedUid;
                replyModel.id = line.id;
                replyModel.node = line.node;
                replyModel.type = line.type;
                replyModel.uid = line.uid;
                // Unlike the expand callback, offsets start at zero regardless of model.offset:
                // three lines get 0, 1 and 2.
                replyModel.offset = index;
                replyModel.requestOffset = replyModel.offset;
                replyModel.shouldShow = true;
                replyModel.replyCount = model.replyCount;
                // The response's hasMore is stored only on the last reply of the batch.
                if (index == newDynamicCommentModel.lines.size() - 1) {
                    replyModel.hasMore = newDynamicCommentModel.hasMore;
                    replyModel.isShowExpand = true;
                }
                models.add(replyModel);
                ++index;
                continue;
            }
            // position + 1 keeps the source row above the new replies; notifyItemChanged redraws
            // it with its cleared isShowExpand.
            fragment.adapter.insert(position + 1, models);
            fragment.adapter.notifyItemChanged(position);
            break;
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showSuccessToast("" + message);
    }
}
