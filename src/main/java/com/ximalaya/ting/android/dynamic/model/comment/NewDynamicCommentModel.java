/*
 * Models a comment page in which each top-level line carries its own list of replies. CommentModel
 * holds the fields shared by top-level comments and by ReplyCommentModel, and Lines adds a reply
 * count and the loaded replies.
 */
package com.ximalaya.ting.android.dynamic.model.comment;

import com.ximalaya.ting.android.dynamic.model.AuthorInfoModel;

import java.util.List;

public class NewDynamicCommentModel {

    final public static int TYPE_FIRST_COMMENT = 1;
    final public static int TYPE_SECOND_COMMENT = 2;

    /**
     * As in DynamicCommentModel, the comment count is kept as a string.
     */
    public String commentCount;
    public int feedPraiseCount;
    public boolean hasMore;
    public Lines rootComment;
    public List<Lines> lines;

    public static class CommentModel implements IConchDynamicListItem {
        public long id;
        public int type;// 1：一阶，2：二阶
        public long uid;
        public AuthorInfoModel userInfo;
        public long feedUid;
        public Node node;
        public long createdTs;
        public AuthorInfoModel atUserInfo;
        public boolean isShowOpen;
    }

    public static class Node {
        public String type;
        public String content;
        public List<CommentPics> pics;
    }

    /**
     * A top-level comment; replyComments holds the replies loaded under it, and replyCount holds
     * its reply total.
     */
    public static class Lines extends CommentModel {
        public int replyCount;
        public List<ReplyCommentModel> replyComments;

    }


}
