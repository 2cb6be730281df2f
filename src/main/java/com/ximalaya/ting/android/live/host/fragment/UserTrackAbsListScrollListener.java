/*
 * Forwards AbsListView scroll events to an AbsUserTrackFragment. Each event first goes to the
 * fragment's visibility uploader, when one is present, and then to the fragment's own list hooks.
 */
package com.ximalaya.ting.android.live.host.fragment;

import android.widget.AbsListView;

import com.ximalaya.ting.android.xmutil.DebugLogger;

class UserTrackAbsListScrollListener implements AbsListView.OnScrollListener {

    final AbsUserTrackFragment fragment;

    UserTrackAbsListScrollListener(AbsUserTrackFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //埋点上传
        if (fragment.getVisibilityUploader() != null) {
            fragment.getVisibilityUploader().onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Runs after the uploader and whether or not one exists, so the fragment's scroll handling
        // does not depend on upload tracking.
        fragment.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        DebugLogger.log("devtag", "onScrollStateChanged (ListView): " + scrollState);

        //埋点上传
        if (fragment.getVisibilityUploader() != null) {
            fragment.getVisibilityUploader().onScrollStateChanged(view, scrollState);
        }
        // Like onListScrolled, this is reached even when getVisibilityUploader returns null.
        fragment.onItemShown(view, scrollState);
    }
}
