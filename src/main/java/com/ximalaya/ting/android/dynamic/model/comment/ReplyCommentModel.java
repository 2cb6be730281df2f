/*
 * Adds to the shared comment fields the id of the root comment and paging state for loading more
 * replies under that root: an offset, a hasMore flag and a separate request offset, plus flags
 * that control display.
 */
package com.ximalaya.ting.android.dynamic.model.comment;

public class ReplyCommentModel extends NewDynamicCommentModel.CommentModel {
    public long rootId;
    public int replyCount;
    public int offset;
    public boolean hasMore;
    // 标记是否需要展开更多
    public boolean isShowExpand;

    public int requestOffset;
    public boolean shouldShow;
}
