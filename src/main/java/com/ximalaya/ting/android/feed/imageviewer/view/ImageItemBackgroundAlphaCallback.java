/*
 * Finishes a background transition: at the end it puts the item view's background, if there is
 * one, back to full alpha 255 and removes the view from TransitionMagic's playing set, so
 * hasPlayingViews no longer counts it.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import com.ximalaya.ting.android.feed.imageviewer.transaction.AnimationCallback;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionMagic;

class ImageItemBackgroundAlphaCallback implements AnimationCallback {
    final ImageItemView itemView;

    ImageItemBackgroundAlphaCallback(ImageItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onTransactionAnimationStart() {
    }

    @Override
    public void onTransactionAnimationEnd() {
        if (itemView.getBackground() != null) {
            itemView.getBackground().setAlpha(255);
        }
        TransitionMagic.removePlayingView(itemView);
    }
}
