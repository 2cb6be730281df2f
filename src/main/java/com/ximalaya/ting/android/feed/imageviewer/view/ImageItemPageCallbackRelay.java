/*
 * Relays an item view's transition start and end to whatever page callback the view holds at that
 * moment, doing nothing for a missing callback. Once the end has been relayed, the view is dropped
 * from TransitionMagic's playing set, so it stops blocking guarded actions.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import com.ximalaya.ting.android.feed.imageviewer.transaction.AnimationCallback;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionMagic;

class ImageItemPageCallbackRelay implements AnimationCallback {
    final ImageItemView itemView;

    ImageItemPageCallbackRelay(ImageItemView itemView) {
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
