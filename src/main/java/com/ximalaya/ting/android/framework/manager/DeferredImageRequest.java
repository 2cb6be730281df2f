/*
 * Holds an image request until its ImageView is attached and about to draw, then passes it to
 * ImageManager.deferLoad. The constructor registers an attach listener. Attaching adds a pre-draw
 * listener. The first pre-draw removes both listeners, clears the weak reference and starts the
 * load. Detaching first calls cancel, which drops the request. A weak reference keeps a pending
 * request from holding the view.
 */
package com.ximalaya.ting.android.framework.manager;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class DeferredImageRequest implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    WeakReference<ImageView> imageViewWeakReference;
    ImageRequestData imageRequestData;
    ImageManager imageManager;

    DeferredImageRequest(ImageManager imageManager, ImageView imageView, ImageRequestData request) {
        this.imageManager = imageManager;
        imageRequestData = request;
        if (imageView != null) {
            imageViewWeakReference = new WeakReference<>(imageView);
            imageView.addOnAttachStateChangeListener(this);
            // A view that is already attached gets no attach callback, so the handler is called
            // directly.
            if (imageView.getWindowToken() != null) {
                onViewAttachedToWindow(imageView);
            }
        }
    }

    public void cancel() {
        ImageView imageView = imageViewWeakReference != null ? imageViewWeakReference.get() : null;

        if (imageView == null) {
            return;
        }

        if (imageViewWeakReference != null) {
            // With the reference cleared, any later onPreDraw returns early without loading.
            imageViewWeakReference.clear();
        }

        imageView.removeOnAttachStateChangeListener(this);

        final ViewTreeObserver observer = imageView.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
    }

    @Override
    public boolean onPreDraw() {
        final ImageView imageView = imageViewWeakReference != null ? imageViewWeakReference.get() : null;

        if (imageView == null) {
            // Returning true lets the frame draw.
            return true;
        }

        imageView.removeOnAttachStateChangeListener(this);
        final ViewTreeObserver observer = imageView.getViewTreeObserver();
        if (!observer.isAlive()) {
            return true;
        }


        // Clearing before deferLoad turns any repeated callback into a no-op, so the load runs at
        // most once.
        if (imageViewWeakReference != null) {
            imageViewWeakReference.clear();
        }

        observer.removeOnPreDrawListener(this);

        imageManager.deferLoad(imageView, imageRequestData);
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (v != null) {
            v.getViewTreeObserver().addOnPreDrawListener(this);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching before the first draw drops the request for good, because cancel also removes
        // the attach listener.
        cancel();
    }
}
