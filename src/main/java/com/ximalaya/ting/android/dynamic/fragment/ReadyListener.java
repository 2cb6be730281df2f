/*
 * When notified that things are ready, starts the automatic refresh of the fragment's topic list
 * recycler view.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class ReadyListener implements IHandleOk {
    final TopicListFragment fragment;

    ReadyListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        fragment.recyclerView.autoRefresh();
    }
}
