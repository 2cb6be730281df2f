/*
 * Gives the image viewer its platform pieces: control of animated drawables, a photo view that
 * renders in software, and a transparent dialog that reports its creation. Only
 * FrameSequenceDrawable is treated as animated here.
 */
package com.ximalaya.ting.android.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.rastermill.FrameSequenceDrawable;

import com.ximalaya.ting.android.feed.imageviewer.IViewHandle;
import com.ximalaya.ting.android.feed.imageviewer.view.IPhotoView;

class ViewHandleImpl implements IViewHandle {

    final ImageViewerInitializer host;

    ViewHandleImpl(ImageViewerInitializer imageViewerInitializer) {
        this.host = imageViewerInitializer;
    }

    @Override
    public void handGifDrawable(Drawable drawable, int action) {

        // Other drawables are ignored, and so is null, because instanceof is false for null.
        if (!(drawable instanceof FrameSequenceDrawable)) {
            return;
        }

        // 0 stops the animation, 1 starts it
        switch (action) {
            // Action values other than 0 and 1 match no case and leave the drawable as it is.
            case 0:
                ((FrameSequenceDrawable) drawable).stop();
                break;
            case 1:
                ((FrameSequenceDrawable) drawable).start();
                break;
        }
    }

    @Override
    public IPhotoView newPhotoView(Context context) {
        // Each call returns a new view bound to the given context.
        return new ImageViewerInitializer.LayerPhotoView(context);
    }

    @Override
    public Dialog newTransparentDialog(Activity activity, IDialogLifeCycle lifeCycle) {
        // This handle is passed in as the owner; the lifeCycle hook may be null.
        return new LifecycleDialog(this, activity, lifeCycle);
    }

}
