/*
 * Finishes the play-state icon load that FavorRoomAdapter starts. On success the drawable is sized
 * to the owner's iconSize square, tinted with the requested color, placed in the target ImageView
 * and shown. A null result hides the view instead.
 */
package com.ximalaya.ting.android.live.conchugc.adapter;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.view.View;
import android.widget.ImageView;

class FrameLoadCallback implements Helper.LoadCallback {
    final FavorRoomAdapter owner;
    final int color;
    final ImageView imageView;

    FrameLoadCallback(FavorRoomAdapter owner, int color, ImageView imageView) {
        this.owner = owner;
        this.color = color;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable d) {
        if (d != null) {
            d.setBounds(0, 0, owner.iconSize, owner.iconSize);
            // SRC_ATOP keeps the frame's shape and alpha and replaces its colors with the tint.
            d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            imageView.setImageDrawable(d);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
