/*
 * Receives a page of comments for the dynamic content page and flattens it for the adapter,
 * putting each root comment before its reply comments, which are tagged with their root id and
 * position. The flat list replaces the adapter data on a first load or is appended on load-more.
 * The model's hasMore flag advances the fragment's page counter and turns load-more on or off. An
 * empty first page shows a placeholder. Results that arrive after the fragment can no longer
 * update its UI are dropped.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;
import com.ximalaya.ting.android.dynamic.model.comment.IConchDynamicListItem;
import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.dynamic.model.comment.ReplyCommentModel;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.IConchBaseListItem;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.List;

class CommentLoadCallback implements IDataCallBack<NewDynamicCommentModel> {

    final NewDynamicContentFragment fragment;

    /**
     * True when this response is a further page to add to the adapter rather than a fresh first
     * page.
     */
    final boolean append;

    CommentLoadCallback(NewDynamicContentFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onSuccess(@Nullable NewDynamicCommentModel model) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // A null model or a missing adapter leaves the list and the load-more state as they were.
        if (model != null && fragment.adapter != null ) {

            if (!ToolUtil.isEmptyCollects(model.lines)) {
                List<IConchDynamicListItem> dataList = new ArrayList<>();
                List<NewDynamicCommentModel.Lines> responseList = model.lines;
                for (NewDynamicCommentModel.Lines lines : responseList) {
                    dataList.add(lines);
                    // Each reply gets its index as offset and requestOffset, plus a copy of the
                    // root's replyCount. For example, with replyCount 5 and three embedded
                    // replies, offsets are 0, 1 and 2, and only the third is marked expandable
                    // with more.
                    if (lines.replyCount > 0
                            && lines.replyComments != null
                            && lines.replyComments.size() > 0) {
                        for (int j = 0; j < lines.replyComments.size(); j++) {
                            ReplyCommentModel replyComment = lines.replyComments.get(j);
                            // rootId links each reply row back to the root comment that precedes
                            // it in the flat list.
                            replyComment.rootId = lines.id;
                            replyComment.offset = j;
                            replyComment.requestOffset = j;
                            replyComment.shouldShow = true;
                            replyComment.replyCount = lines.replyCount;
                            if (lines.replyCount > 2 &&
                                    j == lines.replyComments.size() - 1) {
                                replyComment.isShowExpand = true;
                                replyComment.hasMore = true;
                            }
                            dataList.add(replyComment);
                        }
                    }
                }
                if (append) {
                    fragment.adapter.appendList(dataList);
                } else {
                    fragment.adapter.setDataList(dataList);
                }
                // pageId advances only when more pages exist, so the counter moves past the page
                // just shown.
                if (model.hasMore) {
                    fragment.pageId++;
                    fragment.refreshRecyclerView.setEnableLoadMore(true);
                } else {
                    fragment.refreshRecyclerView.setEnableLoadMore(false);
                }
                // The jump-to-comment flag is simply cleared once comments arrive.
                if (fragment.scrollToComment) {
                    fragment.scrollToComment = false;
                }
                // A rootCommentId of 0 means no comment is targeted. Otherwise the adapter's whole
                // list, including earlier pages, is searched for a root comment with that id, and
                // a runnable is posted to the list view on the first match only.
                if (fragment.rootCommentId != 0L) {
                    //查询是否存在
                    List<IConchDynamicListItem> list = fragment.adapter.getDataList();
                    for (int i = 0; i < list.size(); i++) {
                        IConchBaseListItem item = list.get(i);
                        if (item instanceof DynamicCommentModel.Lines) {
                            long id = ((DynamicCommentModel.Lines) item).id;
                            if (id == fragment.rootCommentId) {
                                fragment.refreshRecyclerView.post(new NoOpRunnable(this));
                                break;
                            }
                        }
                    }
                }
            } else {
                // An empty further page turns load-more off only when hasMore is false, and the
                // rows already shown stay.
                if (append) {
                    if (!model.hasMore) {
                        fragment.refreshRecyclerView.setEnableLoadMore(false);
                    }
                } else {
                    // An empty first page turns load-more off and shows the placeholder. If the
                    // page was opened to jump to a comment, it opens an empty comment input
                    // instead.
                    fragment.refreshRecyclerView.setEnableLoadMore(false);
                    fragment.adapter.showPlaceholder();
                    if (fragment.scrollToComment) {
                        fragment.showCommentInput("");
                        fragment.scrollToComment = false;
                    }
                }
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // Any error turns load-more off until a later successful page with hasMore turns it on
        // again. The message is shown as a failure toast.
        fragment.refreshRecyclerView.setEnableLoadMore(false);
        CustomToast.showFailToast(message);
    }
}
