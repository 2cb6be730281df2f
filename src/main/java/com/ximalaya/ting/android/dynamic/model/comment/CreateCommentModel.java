/*
 * Forms the body of a new comment: the target feed, the comment being replied to, and content text
 * with optional pictures.
 */
package com.ximalaya.ting.android.dynamic.model.comment;

import java.util.List;

public class CreateCommentModel {
    public long feedId;
    public long replyCommentId;
    public Nodes node;
    public static class Nodes{
        public String content;
        public List<CommentPics> pics;
    }
}
