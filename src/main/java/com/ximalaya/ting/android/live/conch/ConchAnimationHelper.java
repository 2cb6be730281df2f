/*
 * Starts a looping state animation in an ImageView. If the view already holds a
 * FrameSequenceDrawable, that drawable is restarted when stopped and the view is shown. Otherwise
 * the raw resource is decoded asynchronously through Helper, and DrawableLoadCallback installs the
 * result with the given tint and bounds.
 */
package com.ximalaya.ting.android.live.conch;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.view.View;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.BaseApplication;

import java.lang.ref.WeakReference;

public class ConchAnimationHelper {

    /**
     * A view that already has the animation skips decoding entirely, so rebinding a recycled row
     * costs only a start call.
     */
    public static void showStateAnimation(final ImageView imageView, int color, int res, Rect bounds) {
        WeakReference imageViewWeakReference = new WeakReference(imageView);
        if(imageViewWeakReference.get() == null) return;
        ImageView imageViewTarget = (ImageView) imageViewWeakReference.get();
        Drawable frameSequenceDrawable = imageViewTarget.getDrawable();
        if(frameSequenceDrawable instanceof FrameSequenceDrawable) {
            FrameSequenceDrawable frameSequenceDrawable1 = (FrameSequenceDrawable) frameSequenceDrawable;
            if (! frameSequenceDrawable1.isRunning()) {
                frameSequenceDrawable1.start();
            }
            imageViewTarget.setVisibility(View.VISIBLE);
            return;
        }

        // Resources are read from the main activity rather than from the view's context. The
        // callback gets both the weak reference and the view itself.
        Helper.fromRawResource(BaseApplication.getMainActivity().getResources(), res, new DrawableLoadCallback(imageViewWeakReference, imageViewTarget, bounds, color));
    }

}
