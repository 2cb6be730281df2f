/*
 * Flies a copy of a bitmap from its on-screen start toward a target view. The image is added over
 * the window's content frame, then moves, shrinks and fades together for 700 ms. dismiss() builds
 * the image view and the four animators; each animator hands its value to a listener that reads
 * this object's imageView field. DismissEndListener receives the container when the set is built.
 */
package com.ximalaya.ting.android.host.manager;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ximalaya.ting.android.host.view.ShadowView;

public class ImageFlyOutAnimator {

    private final Context context;
    private final Window window;
    private final Bitmap bitmap;
    private final Bitmap secondBitmap;
    private final int[] startLocation;
    private final int[] imageSize;
    private final int[] targetLocation;
    private final int viewWidth;
    private final int viewHeight;

    public ImageFlyOutAnimator(Context context, Window window, Bitmap bitmap, Bitmap targetBitmap, int[] startLocation, int[] imageSize, int[] targetLocation, int viewWidth, int viewHeight) {
        this.context = context;
        this.window = window;
        this.bitmap = bitmap;
        this.secondBitmap = targetBitmap;
        this.startLocation = startLocation;
        this.imageSize = imageSize;
        this.targetLocation = targetLocation;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }


    /**
     * Read on each frame by the update listeners through their owner reference; replaced on every
     * dismiss() call.
     */
    ImageView imageView;
    private ShadowView shadowView;
    private static final int dismissOffset = 35;

    public void dismiss() {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setImageBitmap(bitmap);

        // A start of exactly (0, 0) means no animation: the view is created but never added to the
        // screen.
        if (startLocation[0] == 0 && startLocation[1] == 0) {
            return;
        }

        int width = imageSize[0];
        int height = imageSize[1];
        int startX = startLocation[0];
        int startY = startLocation[1];
        // Puts the image's centre on the target view's centre. For example, target x 100, image
        // width 80 and view width 40 give 100 - 40 + 20 = 80, so the image's centre lands at 120,
        // the same as the view's. Integer division drops odd halves.
        int targX = targetLocation[0] - width / 2 + viewWidth / 2;
        int targY = targetLocation[1] - height / 2 + viewHeight / 2;

        imageView.setX(startX);
        imageView.setY(startY);

        FrameLayout containerView = (FrameLayout) window.getDecorView().findViewById(android.R.id.content);
        containerView.addView(imageView, layoutParams);

        AnimatorSet dismissAnimSet = new AnimatorSet();
        // This animates the scale, not X movement: both axes go from full size to one fifth.
        ValueAnimator bouncerAnimX = ValueAnimator.ofFloat(1f, 0.2f);
        bouncerAnimX.setInterpolator(new AccelerateInterpolator());
        bouncerAnimX.addUpdateListener(new ScaleUpdateListener(this));
        bouncerAnimX.setDuration(700);

        // The moves animate translation values that begin at the start coordinates set above.
        ValueAnimator yMoveAnim = ValueAnimator.ofFloat(startY, targY);
        yMoveAnim.setInterpolator(new AccelerateInterpolator());
        yMoveAnim.addUpdateListener(new TranslateYUpdateListener(this));
        yMoveAnim.setDuration(700);

        ValueAnimator xMoveAnim = ValueAnimator.ofFloat(startX, targX);
        xMoveAnim.setInterpolator(new AccelerateInterpolator());
        xMoveAnim.addUpdateListener(new TranslateXUpdateListener(this));
        xMoveAnim.setDuration(700);

        ValueAnimator alphaAnim = ValueAnimator.ofFloat(1f, 0.3f);
        alphaAnim.setInterpolator(new LinearInterpolator());
        alphaAnim.addUpdateListener(new AlphaUpdateListener(this));
        alphaAnim.setDuration(700);

        // All four share 700 ms, so the image reaches the target at 20% size and 30% opacity.
        dismissAnimSet.play(xMoveAnim).with(yMoveAnim).with(bouncerAnimX).with(alphaAnim);
        dismissAnimSet.addListener(new DismissEndListener(this, containerView));
        dismissAnimSet.start();
    }
}
