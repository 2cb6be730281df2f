/*
 * Ends an item view's transition: when the animation finishes, the view is taken out of
 * TransitionMagic's playing set and then told that the animation ended. The start event is
 * ignored.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import com.ximalaya.ting.android.feed.imageviewer.transaction.AnimationCallback;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionMagic;

class ImageItemAnimationCallback implements AnimationCallback {
    final ImageItemView itemView;

    ImageItemAnimationCallback(ImageItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onTransactionAnimationStart() {
    }

    @Override
    public void onTransactionAnimationEnd() {
        // Removal comes first, so hasPlayingViews checks made during the item's own end handling
        // no longer count this view.
        TransitionMagic.removePlayingView(itemView);
        itemView.onTransactionAnimationEnd();
    }
}
