/*
 * Receives the decoded FrameSequenceDrawable from Helper.fromRawResource and installs it in the
 * target ImageView. The drawable is sized to the given bounds and tinted with SRC_ATOP, so the
 * color replaces the frame colors while keeping their alpha shape. If the weak reference is null
 * or cleared, or decoding returned null, the view is hidden instead.
 */
package com.ximalaya.ting.android.live.conch;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class DrawableLoadCallback implements Helper.LoadCallback {

    final WeakReference reference;
    final ImageView imageView;
    final Rect bounds;
    final int color;

    DrawableLoadCallback(WeakReference reference, ImageView imageView, Rect bounds, int color) {
        this.reference = reference;
        this.imageView = imageView;
        this.bounds = bounds;
        this.color = color;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable drawable) {
        if(reference == null || reference.get() == null) {
            imageView.setVisibility(View.GONE);
        } else {
            if(drawable != null) {
                // Bounds must be set before the drawable is installed. Callers pass a square Rect,
                // for example 45px per side for 15dp at 3x density.
                drawable.setBounds(bounds);
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
                imageView.setImageDrawable(drawable);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
