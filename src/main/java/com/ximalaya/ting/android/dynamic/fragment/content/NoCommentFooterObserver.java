/*
 * Watches the comment adapter's data and hides the list footer text whenever the adapter's
 * no-comment placeholder is in the list data.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.database.DataSetObserver;
import android.view.View;

/**
 * 更改无评论footer的显示与否
 */
class NoCommentFooterObserver extends DataSetObserver {

    final DynamicContentFragment fragment;

    NoCommentFooterObserver(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        if (fragment.adapter.getListData() != null && fragment.adapter.getListData().contains(fragment.adapter.getNoComment())) {
            // This observer only hides the footer; nothing here makes it visible again.
            fragment.listView.getFooterTv().setVisibility(View.GONE);
        }
    }
}
