/*
 * Builds and runs the zoom transition between a thumbnail's on-screen rectangle, described by
 * TransitionParams, and the full viewer ImageView. buildEnterParams and buildExitParams turn the
 * thumbnail location, the crop or original image size and the view size into start and end
 * rectangles in a TransitionListener. The animate methods then drive a 0-to-1 ValueAnimator whose
 * update listener interpolates the view's position, layout size and drawable alpha. setInfo must
 * be called before either build method. The view is held weakly, while its layout params object is
 * captured once and mutated by the listeners.
 */
package com.ximalaya.ting.android.feed.imageviewer.transaction;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ximalaya.ting.android.feed.imageviewer.util.ImageViewerUtils;
import com.ximalaya.ting.android.feed.imageviewer.view.IPhotoView;
import com.ximalaya.ting.android.feed.imageviewer.view.UnScalePhotoView;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;

public class ImageTransition {
    /**
     * runAnimation uses this field, not the params' duration; zero or negative falls back to 200
     * ms.
     */
    public int duration;
    private int startX;
    private int startY;

    private WeakReference<ImageView> viewRef;
    private WeakReference<Drawable> drawableRef;

    /**
     * Mutated drawable that TransitionUpdateListener fades. It is set while building enter params,
     * or while building exit params if still absent.
     */
    Drawable drawable;
    ViewGroup.LayoutParams layoutParams;
    TransitionParams info;
    /**
     * Set to true by every branch of buildEnterParams. TransitionEndCallback reads it to reset the
     * view's layout after the animation.
     */
    boolean restoreLayout;

    public ImageTransition(ImageView imageView) {
        viewRef = new WeakReference<>(imageView);
        this.layoutParams = imageView.getLayoutParams();
    }

    /**
     * Each call creates and starts a fresh animator bound to these params and this transition's
     * shared layout params.
     */
    private ValueAnimator runAnimation(TransitionListener params, AnimationCallback transitionEndCallback) {
        ImageView imageView = viewRef.get();

        ValueAnimator va = ValueAnimator.ofFloat(0, 1f);
        va.setDuration(duration <= 0 ? 200 : duration);
        va.addListener(new TransitionAnimatorListener(this, transitionEndCallback));
        va.addUpdateListener(new TransitionUpdateListener(this, params, imageView));
        va.start();
        return va;
    }

    /**
     * 调整图片放大区间，高图的中图需要占满屏幕宽度
     */
    final void adjustScaleLimits(TransitionParams item) {
        if (item == null) {
            return;
        }

        IPhotoView photoView = (IPhotoView) viewRef.get();
        if (viewRef == null) {
            return;
        }
        Context context = viewRef.get().getContext();
        if (photoView == null || context == null || photoView instanceof UnScalePhotoView) {
            return;
        }

        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // The crop size wins over the original size when it is positive.
        int imageWidth = item.cropX > 0 ? item.cropX : item.originX;
        int imageHeight = item.cropY > 0 ? item.cropY : item.originY;


        if (imageWidth <= 0 || imageHeight <= 0) {
            return;
        }

        if (ImageViewerUtils.isPadDevice()) {
            screenWidth = Math.min(ImageViewerUtils.getScreenWidth2(), ImageViewerUtils.getScreenHeight2());
            screenHeight = Math.max(ImageViewerUtils.getScreenWidth2(), ImageViewerUtils.getScreenHeight2());

        }

        //需要控制图片高度占满全屏
        float fitScale = screenHeight / imageHeight;

        // Only images taller than the screen's aspect ratio are adjusted. Example: a 1080x1920
        // screen and a 1000x4000 image give a ratio of 4 > 1.78. The height fit is 1920/4000 =
        // 0.48, so the medium scale is 1080/(1000*0.48) = 2.25 and the maximum is 3.375.
        if (imageHeight * 1.0f / imageWidth > screenHeight / screenWidth) {
            //高图
            //保证宽度能占全屏
            fitScale = (screenWidth / (imageWidth * fitScale));
            float maxScale = 1.5f * fitScale;
            // The setter order depends on the current medium scale, so medium never exceeds
            // maximum after either call: raise the maximum first, or lower the medium first.
            if (maxScale > photoView.getMediumScale()) {
                photoView.setMaximumScale(maxScale);
                photoView.setMediumScale(fitScale);
            } else {
                photoView.setMediumScale(fitScale);
                photoView.setMaximumScale(maxScale);
            }
            photoView.setNeedToFitScreen(true);
        }
    }


    public ValueAnimator animateEnter(TransitionListener params, AnimationCallback enterAnimationEndCallback) {
        return runAnimation(params, enterAnimationEndCallback);
    }

    public ValueAnimator animateExit(TransitionListener params, AnimationCallback animationExitEndCallback) {
        return runAnimation(params, animationExitEndCallback);
    }

    public ImageTransition setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void setDrawable(Drawable drawable) {
        this.drawableRef = new WeakReference<>(drawable);
    }

    public void setInfo(TransitionParams info) {
        this.info = info;
        this.startX = info.locationX;
        this.startY = info.locationY;
    }

    /**
     * Compares the image aspect ratio with the current window's height-to-width ratio.
     */
    private static boolean isTallImage(int imageWidth, int imageHeight) {
        Activity curAct = ImageViewerUtils.getCurrentActivity2();
        return (imageHeight * 1.0f / imageWidth) > (ImageViewerUtils.getWindowHeight(curAct) * 1.0f / ImageViewerUtils.getWindowWidth(curAct));
    }

    /**
     * Enter animation: from the thumbnail rectangle at info's location and size to the target size
     * centred in the view. Example: a 1080x1920 view and a crop of 800x600, not tall, give scale
     * min(1.35, 3.2) = 1.35, so the target is 1080x810 and endY = 555.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public TransitionListener buildEnterParams() {
        XmLogger2.log("xm_log", "performEnterAnim " + this);
        ImageView imageView = viewRef.get();
        Context context = imageView.getContext();
        Drawable drawable = drawableRef != null && drawableRef.get() != null
                ? drawableRef.get()
                : null;

        int imageViewWidth = imageView.getWidth();
        int imageViewHeight = imageView.getHeight();
        int windowWidth = ImageViewerUtils.getWindowWidth(context);
        int windowHeight = ImageViewerUtils.getWindowHeight(context);

        // Before layout, when the width is 0, the window size stands in for the view size.
        float renderedWidth = imageViewWidth != 0 ? imageViewWidth : windowWidth;
        float renderedHeight = imageViewHeight != 0 ? imageViewHeight : windowHeight;

        float targetWidth;
        float targetHeight;

        float gapX;
        float gapY;

        // Sizes are chosen in order: crop size, then original size, then the thumbnail's aspect
        // ratio stretched to the window width, then the full view.
        if (info.cropX == 0 || info.cropY == 0) {
            if (info.originX == 0 || info.originY == 0) {
                if (info.width <= 0) {
                    targetWidth = renderedWidth;
                    targetHeight = renderedHeight;
                } else {
                    int w = info.width;
                    int h = info.height;
                    targetWidth = windowWidth;
                    // Example: a 200x100 thumbnail on a 1080-wide window targets 1080x540.
                    targetHeight = 1.0f * (windowWidth) / w * h;
                }

                restoreLayout = true;

            } else {
                float scale = Math.min(
                        renderedWidth / info.originX,
                        renderedHeight / info.originY);
                boolean isTall = isTallImage(info.originX, info.originY);
                if (isTall) {
                    targetWidth = renderedWidth;
                    targetHeight = renderedHeight;
                } else {
                    targetWidth = info.originX * scale;
                    targetHeight = info.originY * scale;
                }
                // CENTER_CROP makes the growing rectangle show the image cropped like the
                // thumbnail until TransitionEndCallback switches back.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                restoreLayout = true;
            }

        } else {
            float scale = Math.min(
                    renderedWidth / info.cropX,
                    renderedHeight / info.cropY);
            boolean isTall = isTallImage(info.cropX, info.cropY);
            if (isTall) {
                targetWidth = renderedWidth;
                targetHeight = renderedHeight;
            } else {
                targetWidth = info.cropX * scale;
                targetHeight = info.cropY * scale;
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            restoreLayout = true;

        }

        // The gaps centre the target in the view; they go negative when the target is larger than
        // the view.
        gapX = (renderedWidth - targetWidth) / 2;
        gapY = (renderedHeight - targetHeight) / 2;

        float startX = this.startX;
        float startY = this.startY;

        float endX = gapX;
        float endY = gapY;

        float startWidth = info.width;
        float startHeight = info.height;

        float endWidth = targetWidth;
        float endHeight = targetHeight;

        // Mutated so the alpha fade does not change other users of the same drawable state.
        if (drawable != null) {
            this.drawable = drawable.mutate();
        }

        TransitionListener params = new TransitionListener();

        params.startX = startX;
        params.startY = startY;
        params.endX = endX;
        params.endY = endY;
        params.startWidth = startWidth;
        params.startHeight = startHeight;
        params.endWidth = endWidth;
        params.endHeight = endHeight;
        params.duration = duration;

        return params;
    }

    /**
     * Exit animation: from the image fitted and centred in the view back to the thumbnail
     * rectangle. reverse makes the alpha fade out instead of in.
     */
    public TransitionListener buildExitParams() {

        ImageView imageView = viewRef.get();
        if (viewRef == null) {
            return null;
        }

        IPhotoView photoView = (IPhotoView) viewRef.get();

        Context context = imageView.getContext();

        int windowWidth = ImageViewerUtils.getWindowWidth(context);
        int windowHeight = ImageViewerUtils.getWindowHeight(context);

        int imageWidth = imageView.getWidth();
        int imageHeight = imageView.getHeight();

        float containerWidth = imageWidth != 0 ? imageView.getWidth() : windowWidth;
        float containerHeight = imageHeight != 0 ? imageView.getHeight() : windowHeight;

        float scale = photoView.getScale();
        // Zooming is switched off when the photo is zoomed in, before the exit runs.
        if (scale > 1) {
            photoView.setZoomable(false);
        }


        Drawable drawable = imageView.getDrawable();
        boolean tallImage = isTallImage(info.cropX, info.cropY);

        float bmpWidth;
        float bmpHeight;

        if (drawable != null) {
            if (tallImage) {
                bmpWidth = containerWidth;
                bmpHeight = containerHeight;
            } else {
                bmpWidth = drawable.getIntrinsicWidth();
                bmpHeight = drawable.getIntrinsicHeight();
            }
        } else {
            if (info.width == 0 || info.height == 0) {
                bmpWidth = 0;
                bmpHeight = 0;
            } else {
                bmpWidth = info.width;
                bmpHeight = info.height;
            }
        }

        // Example: a 1080x1920 container and a 500x1000 bitmap give min(2.16, 1.92) = 1.92, so the
        // start is 960x1920 with gapX = 60.
        float vScale = Math.min(
                containerWidth / bmpWidth,
                containerHeight / bmpHeight
        );
        float fitWidth = bmpWidth * vScale;
        float fitHeight = bmpHeight * vScale;

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        float startWidth = fitWidth == 0
                ? imageView.getWidth()
                : fitWidth;
        float startHeight = fitHeight == 0
                ? imageView.getHeight()
                : fitHeight;

        float endWidth = info.width;
        float endHeight = info.height;

        float renderedWidth = startWidth;
        float renderedHeight = startHeight;

        float gapX = (containerWidth - renderedWidth) / 2;
        float gapY = (containerHeight - renderedHeight) / 2;

        float startX = gapX;
        float startY = gapY;
        float endX = info.locationX;
        float endY = info.locationY;

        // The drawable is taken from drawableRef only when buildEnterParams did not already
        // capture one.
        if (this.drawable == null && drawable != null) {
            this.drawable = drawableRef != null && drawableRef.get() != null
                    ? drawableRef.get().mutate()
                    : null;
        }


        TransitionListener params = new TransitionListener();

        params.startX = startX;
        params.startY = startY;
        params.endX = endX;
        params.endY = endY;
        params.startWidth = startWidth;
        params.startHeight = startHeight;
        params.endWidth = endWidth;
        params.endHeight = endHeight;
        params.duration = duration;
        params.reverse = true;

        return params;
    }

    /**
     * The caller's callback is wrapped so the layout is restored first. The target size is the
     * view's current size, or the window size when the view has none.
     */
    public ValueAnimator animateToTarget(TransitionListener params, AnimationCallback callback) {
        ImageView imageView = viewRef.get();
        if (viewRef == null) {
            return null;
        }
        Context context = imageView.getContext();

        float windowWidth = imageView.getWidth() != 0 ? imageView.getWidth() : ImageViewerUtils.getWindowWidth(context);
        int windowHeight = imageView.getHeight() != 0 ? imageView.getHeight() : ImageViewerUtils.getWindowHeight(context);

        return runAnimation(params, new TransitionEndCallback(this, imageView, windowWidth, windowHeight, callback));
    }

    /**
     * Unlike animateToTarget, no layout restore runs at the end.
     */
    public ValueAnimator animateReturn(TransitionListener params, AnimationCallback callback) {
        return runAnimation(params, callback);
    }
}
