/*
 * Models one page of a comment thread: an optional root comment, a comment count, the feed's
 * praise count, a hasMore paging flag and the comment lines. Lines implements
 * IConchDynamicListItem, so each line can go straight into the comment list adapter.
 */
package com.ximalaya.ting.android.dynamic.model.comment;

import com.ximalaya.ting.android.dynamic.model.AuthorInfoModel;

import java.util.List;

public class DynamicCommentModel {
    /**
     * Named comment levels: 1 for a first-level comment and 2 for a second-level comment.
     */
    final public static int TYPE_FIRST_COMMENT = 1;
    final public static int TYPE_SECOND_COMMENT = 2;

    public Lines rootComment;
    /**
     * The comment count arrives as a string, unlike the integer praise count next to it.
     */
    public String commentCount;
    public int feedPraiseCount;
    public boolean hasMore;
    public List<Lines> lines;

    /**
     * One comment with its praise and reply counts, its author, the feed owner's uid, its content
     * node, and the user it is addressed to.
     */
    public static class Lines implements IConchDynamicListItem {
        public long id;
        public int type;
        public boolean relay;
        public int replyCount;
        public int commentPraiseCount;
        public boolean isPraised;
        public long uid;
        public AuthorInfoModel userInfo;
        public long feedUid;
        public Node node;
        public long createdTs;
        public AuthorInfoModel atUserInfo;
        public boolean isShowOpen;
        public String replyStr;
    }

    public static class Node {
        public String type;
        public String content;
        public List<CommentPics> pics;
    }
}
