/*
 * Connects a refresh-and-load-more list to CommentDetailFragment. A refresh does nothing, while a
 * load-more request calls loadComments with true.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.framework.view.refreshload.IRefreshLoadMoreListener;

class CommentLoadMoreListener implements IRefreshLoadMoreListener {

    final CommentDetailFragment fragment;

    CommentLoadMoreListener(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onMore() {
        fragment.loadComments(true);
    }
}
