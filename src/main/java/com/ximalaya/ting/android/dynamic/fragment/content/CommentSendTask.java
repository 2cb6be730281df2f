/*
 * Runnable that, when run, publishes the comment text and reply target captured at construction
 * through the comment detail page.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

class CommentSendTask implements Runnable {
    final CommentDetailFragment fragment;

    final String content;

    final String target;

    CommentSendTask(CommentDetailFragment fragment, String content, String target) {
        this.fragment = fragment;
        this.content = content;
        this.target = target;
    }

    @Override
    public void run() {
        fragment.publishComment(content, target);
    }
}
