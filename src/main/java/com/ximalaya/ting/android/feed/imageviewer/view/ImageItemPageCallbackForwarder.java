/*
 * Passes an item view's transition start and end on to the page callback currently set on that
 * view, skipping the call when none is set. After the end event it also removes the view from
 * TransitionMagic's playing set. The callback is read at each event, so one set mid-animation
 * still receives the end.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import com.ximalaya.ting.android.feed.imageviewer.transaction.AnimationCallback;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionMagic;

class ImageItemPageCallbackForwarder implements AnimationCallback {
    final ImageItemView itemView;

    ImageItemPageCallbackForwarder(ImageItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onTransactionAnimationStart() {
        if (itemView.getPageCallback() != null) {
            itemView.getPageCallback().onTransactionAnimationStart();
        }
    }

    @Override
    public void onTransactionAnimationEnd() {
        if (itemView.getPageCallback() != null) {
            itemView.getPageCallback().onTransactionAnimationEnd();
        }
        TransitionMagic.removePlayingView(itemView);
    }
}
