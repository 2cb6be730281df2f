/*
 * Places a newly posted reply into the comment list. After the success toast and input clearing,
 * it scans forward from the fragment's replyPosition to the last shown item of the replied thread.
 * It inserts the reply there and moves the thread's expand and paging state onto it. It then walks
 * back toward the root comment to bump reply counts. This relies on replyPosition and replyTarget
 * being set on the fragment before the request.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.dynamic.model.comment.IConchDynamicListItem;
import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.dynamic.model.comment.ReplyCommentModel;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

class ReplyCommentSubmitCallback implements IDataCallBack<ReplyCommentModel> {
    final NewDynamicContentFragment fragment;
    ReplyCommentSubmitCallback(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable ReplyCommentModel object) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // The toast and input clearing run before the null check, so a null result still clears
        // the input here.
        CustomToast.showSuccessToast("发布成功");
        if (fragment.commentLayout != null) {
            fragment.commentLayout.clearInput();
        }
        if (object == null) {
            return;
        }
        List<IConchDynamicListItem> list = fragment.adapter.getDataList();
        // position stays -1 if the scan never inserts, for example when replyPosition is at or
        // past the list end; the backward walk below then does not run.
        int position = -1;
        // insert the new reply after the last visible item of the replied thread
        for (int i = fragment.replyPosition; i < list.size(); i++) {

            // Reaching the last index means the thread runs to the end of the list, so the reply
            // is appended.
            if (i == list.size() - 1) {
                // Directly under a Lines entry, the reply is the first one shown. It gets no
                // expand control and no more flag. Its root is the replied-to reply's rootId or
                // the replied-to comment's id.
                if (list.get(list.size() - 1) instanceof NewDynamicCommentModel.Lines){

                    object.hasMore = false;
                    object.shouldShow = true;
                    object.isShowExpand = false;
                    object.rootId = fragment.replyTarget instanceof ReplyCommentModel ? ((ReplyCommentModel)fragment.replyTarget).rootId : ((NewDynamicCommentModel.CommentModel)fragment.replyTarget).id;
                   position = list.size();
                   fragment.adapter.insert(list.size(), object);
                } else {
                    // Otherwise the last item is treated as a reply in this thread. The new reply
                    // inherits its paging and expand state, and the offset advances by one, so a
                    // previous offset of 3 gives 4.
                    ReplyCommentModel previousModel = (ReplyCommentModel) list.get(list.size() - 1 );
                    object.isShowExpand = previousModel.isShowExpand;
                    object.hasMore = previousModel.hasMore;
                    object.shouldShow = true;
                    object.requestOffset = previousModel.requestOffset;
                    object.replyCount = previousModel.replyCount;
                    object.offset = previousModel.offset + 1;
                    object.rootId = previousModel.rootId;

                    // The expand control moves to the new last reply, so the previous one is
                    // cleared and redrawn.
                    previousModel.isShowExpand = false;
                    fragment.adapter.notifyItemChanged(list.size() - 1);
                    position = list.size();
                    fragment.adapter.insert(list.size(), object);
                }
                fragment.refreshRecyclerView.getRecyclerView().scrollToPosition(list.size());
                break;

            }

           // The visible thread ends at i when the next item is a Lines entry or a hidden reply.
           // For example, with [Lines, reply, hidden reply] and replyPosition 0, the check first
           // matches at i = 1 and the reply goes in at 2.
           if (list.get(i + 1) instanceof NewDynamicCommentModel.Lines ||
                   (list.get(i + 1) instanceof ReplyCommentModel && !((ReplyCommentModel) list.get(i + 1)).shouldShow)
           ) {
               // These are the same two cases as at the list end: under a Lines entry the reply
               // starts fresh, otherwise it takes over the previous reply's state.
               if (list.get(i) instanceof NewDynamicCommentModel.Lines) {
                   object.hasMore = false;
                   object.shouldShow = true;
                   object.isShowExpand = false;
                   object.rootId = fragment.replyTarget instanceof ReplyCommentModel ? ((ReplyCommentModel) fragment.replyTarget).rootId : ((NewDynamicCommentModel.CommentModel) fragment.replyTarget).id;
                   position = i + 1;
                   fragment.adapter.notifyItemChanged(i);
                   fragment.adapter.insert(i+1, object);
               } else {
                   ReplyCommentModel previousModel = (ReplyCommentModel) list.get(i);
                   object.isShowExpand = previousModel.isShowExpand;
                   object.hasMore = previousModel.hasMore;
                   object.shouldShow = true;
                   object.requestOffset = previousModel.requestOffset;
                   object.replyCount = previousModel.replyCount;
                   object.offset = previousModel.offset + 1;
                   object.rootId = previousModel.rootId;

                   previousModel.isShowExpand = false;

                   position = i + 1;
                   fragment.adapter.notifyItemChanged(i);
                   fragment.adapter.insert(i+1, object);
               }

                // i + 2 is one past the inserted reply's index.
                fragment.refreshRecyclerView.getRecyclerView().scrollToPosition(i + 2);
                break;
            }


        }
        // Read again after the insert, so that indexes in the walk below refer to the updated
        // list.
        list = fragment.adapter.getDataList();
        // Uses the same root rule as the insertion: a reply target contributes its rootId, a
        // comment target its own id.
        long rootId = fragment.replyTarget instanceof ReplyCommentModel ? ((ReplyCommentModel) fragment.replyTarget).rootId : ((NewDynamicCommentModel.CommentModel) fragment.replyTarget).id;
        // walk back up the thread to its root comment and bump the shown reply count
        for (int j = position; j > 0; j --) {
            // Stops at the first reply belonging to another thread.
            if (list.get(j) instanceof ReplyCommentModel && ((ReplyCommentModel) list.get(j)).rootId != rootId) {
                break;
            }

            // Stops at the root comment itself; because the loop requires j > 0, index 0 is never
            // examined.
            if (((NewDynamicCommentModel.CommentModel) list.get(j)).id == rootId) {
                break;
            }

            if (list.get(j) instanceof ReplyCommentModel && ((ReplyCommentModel) list.get(j)).rootId == rootId) {
                // Only replies in this thread whose requestOffset is exactly 2 are incremented and
                // redrawn, including the new reply at position itself.
                if (((ReplyCommentModel) list.get(j)).requestOffset == 2 ) {
                    ((ReplyCommentModel) list.get(j)).replyCount ++;
                    fragment.adapter.notifyItemChanged(j);
                }
            }
        }
        // Called once after the placement attempt, whether or not the reply was inserted.
        fragment.onCommentAdded();
    }

    @Override
    public void onError(int code, String message) {
        // Errors leave the typed input in place and change no list items.
        CustomToast.showFailToast("" + message);
    }
}
