/*
 * Opens an empty reply input on the comment detail page when clicked. Clicks that OneClickHelper
 * rejects are dropped first.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;

class OneClickCommentListener implements View.OnClickListener {
    final CommentDetailFragment fragment;

    OneClickCommentListener(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!OneClickHelper.getInstance().onClick(v)) return;
        fragment.showReplyInput("");
    }
    
}
