/*
 * Applies loaded detail content to NewDynamicContentFragment once its animation is done. Null
 * content marks the page as empty; real content marks loading as finished and refreshes the view.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.main.common.model.dynamic.NewDynamicDetailContent;

class DetailLoadedCallback implements IHandleOk {

    final DetailDataCallback owner;
    final NewDynamicDetailContent content;

    DetailLoadedCallback(DetailDataCallback owner, NewDynamicDetailContent content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void onReady() {
        // Stored before the UI check, so the fragment keeps the content even when it can no longer
        // draw it.
        owner.fragment.content = content;
        if (!owner.fragment.canUpdateUi()) {
            return;
        }
        if (content == null) {
            owner.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            return;
        }
        owner.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        owner.fragment.refreshContentView();
        // The list is made visible only after the content view is refreshed, and only for non-null
        // content.
        owner.fragment.refreshRecyclerView.setVisibility(View.VISIBLE);
    }
}
