/*
 * Forwards a tap on a comment's detail entry from the content adapter to the owning fragment,
 * which is asked to show that comment's detail with a second argument of 0.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.dynamic.adapter.DynamicContentAdapter;
import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;

/**
 * 点击评论详情的监听
 */
class DetailClickListener implements DynamicContentAdapter.IDetailClickListener {

    final DynamicContentFragment fragment;

    DetailClickListener(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickDetail(DynamicCommentModel.Lines onecomment) {
        fragment.showCommentDetail(onecomment, 0L);
    }
}
