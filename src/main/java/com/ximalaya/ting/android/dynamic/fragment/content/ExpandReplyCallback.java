/*
 * Handles the response of an expand-replies request for one ReplyCommentModel shown at a given
 * adapter position in NewDynamicContentFragment. On success it turns each returned line into a new
 * ReplyCommentModel that copies the line's author and content fields. Each new model inherits
 * rootId and replyCount from the expanded model and continues its offsets. The batch is inserted
 * just after that position and the row there is refreshed. Errors show the message in a toast.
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

class ExpandReplyCallback implements IDataCallBack<NewDynamicCommentModel> {

    ExpandReplyCallback(NewDynamicContentFragment fragment, ReplyCommentModel model, int position) {
        this.fragment = fragment;
        this.model = model;
        this.position = position;
    }

    final NewDynamicContentFragment fragment;
    final ReplyCommentModel model;
    final int position;

    @Override
    public void onSuccess(@Nullable NewDynamicCommentModel newDynamicCommentModel) {
        // Late responses after the fragment can no longer update its UI are ignored, as are null
        // or empty pages; in both cases the original model keeps its expand control.
        if (!this.fragment.canUpdateUi()) return;
        if (newDynamicCommentModel == null) return;
        if (newDynamicCommentModel.lines == null) return;
        if (newDynamicCommentModel.lines.size() <= 0) return;
        // The expand control moves from the clicked row to the last new reply.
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
                // Offsets continue after the expanded model: with model.offset 4 and three lines,
                // the new items get 5, 6 and 7.
                replyModel.offset = model.offset + 1 + index;
                replyModel.requestOffset = replyModel.offset;
                replyModel.shouldShow = true;
                replyModel.replyCount = model.replyCount;
                // Only the last new reply carries the response's hasMore and shows the expand
                // control.
                if (index == newDynamicCommentModel.lines.size() - 1) {
                    replyModel.hasMore = newDynamicCommentModel.hasMore;
                    replyModel.isShowExpand = true;
                }
                models.add(replyModel);
                ++index;
                continue;
            }
            // Inserted after position; then position itself is refreshed so that its cleared
            // isShowExpand is redrawn.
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
