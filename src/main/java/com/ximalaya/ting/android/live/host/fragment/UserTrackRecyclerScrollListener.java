/*
 * Forwards RecyclerView scroll events to an AbsUserTrackFragment, mirroring the AbsListView
 * listener. State changes reach the visibility uploader, if present, and then the fragment's
 * onItemShown, while scroll offsets reach only the uploader.
 */
package com.ximalaya.ting.android.live.host.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.xmutil.DebugLogger;

class UserTrackRecyclerScrollListener extends RecyclerView.OnScrollListener {

    final AbsUserTrackFragment fragment;

    UserTrackRecyclerScrollListener(AbsUserTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        DebugLogger.log("devtag", "onScrollStateChanged (recyclerView): " + newState);

        //埋点上传
        if (fragment.getVisibilityUploader() != null) {
            fragment.getVisibilityUploader().onScrollStateChanged(recyclerView, newState);
        }
        // Called even when no uploader exists, so item-shown handling keeps working without upload
        // tracking.
        fragment.onItemShown(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        DebugLogger.log("devtag", "onScrolled (recyclerView): " + dx + ", "+ dy);
        // The base RecyclerView.OnScrollListener.onScrolled has an empty body, so this call
        // changes nothing before dx and dy go to the uploader.
        super.onScrolled(recyclerView, dx, dy);

        if (fragment.getVisibilityUploader() != null) {
            fragment.getVisibilityUploader().onRecyclerViewScrolled(recyclerView, dx, dy);
        }
    }
}
