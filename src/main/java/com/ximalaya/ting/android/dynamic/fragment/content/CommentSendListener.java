/*
 * Bridges the comment input layout's send event to the comment detail page: the input is hidden
 * first, then the comment is published with the typed text and the reply target name.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.dynamic.view.content.DynamicCommentLayout;

class CommentSendListener implements DynamicCommentLayout.ICommentLayoutListener {
    final CommentDetailFragment fragment;

    CommentSendListener(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void send(String content, String replyTargetName) {
        //先隐藏评论框，再发评论
        if (fragment.commentLayout != null) {
            fragment.commentLayout.hideInput();
        }
        fragment.publishComment(content, replyTargetName);
    }

    @Override
    public void toggle(boolean toggle) {
    }
}
