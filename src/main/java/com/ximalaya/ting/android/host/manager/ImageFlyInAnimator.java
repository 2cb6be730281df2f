/*
 * Plays a staged animation over the window's content frame. A bitmap copy is laid above a
 * full-screen shadow view and shrinks while sliding toward the bottom centre of the screen. It can
 * then bounce while the shadow marks a target area, and finally move toward the target while
 * fading. show() creates both overlay views and starts the first stage; playBounce and playRise
 * read the same imageView and shadowView fields. Per-frame work is done by small listener objects
 * that receive this animator and read its fields.
 */
package com.ximalaya.ting.android.host.manager;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.view.ShadowView;

public class ImageFlyInAnimator {

    private final Context context;
    final Window window;
    private final Bitmap bitmap;
    final Bitmap targetBitmap;
    private final int[] startLocation;
    private final int[] imageSize;
    private final int[] targetLocation;
    private final int viewWidth;
    private final int viewHeight;

    /**
     * Pixels of the downward drop in playBounce; the lift back uses half of it, 50 / 2 = 25 in
     * integer math.
     */
    private static final int bounceOffset = 50;

    public ImageFlyInAnimator(Context context, Window window, Bitmap originBitmap, Bitmap curtBitmap, int[] startLocation, int[] imageSize, int[] targetLocation, int viewWidth, int viewHeight) {
        this.context = context;
        this.window = window;
        this.bitmap = originBitmap;
        this.targetBitmap = curtBitmap;
        this.startLocation = startLocation;
        this.imageSize = imageSize;
        this.targetLocation = targetLocation;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    /**
     * Set in show() and read by playBounce and playRise; the listener objects, which are given
     * this instance, can also reach it within the package.
     */
    ImageView imageView;
    ShadowView shadowView;

    public void show() {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setImageBitmap(bitmap);

        // A start of exactly (0, 0) ends the method before anything is added: imageView exists but
        // is off screen and shadowView stays null, so a later playBounce call would fail on it.
        if (startLocation[0] == 0 && startLocation[1] == 0) {
            return;
        }

        int width = imageSize[0];
        int height = imageSize[1];
        int startX = startLocation[0];
        int startY = startLocation[1];
        // This holds the shorter side, and the final square is 30% of it; for example, a 200 x 100
        // image gives 100 and offsetWidth 30.
        int hugeLength = width > height ? height : width;
        float offsetWidth = (float) (hugeLength * 0.3);

        imageView.setX(startX);
        imageView.setY(startY);
        imageView.setPivotY(startY + height);

        shadowView = new ShadowView(context);
        LinearLayout.LayoutParams shadowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The shadow is added before the image, so the image draws on top; the shadow fills the
        // whole content frame.
        FrameLayout containerView = (FrameLayout) this.window.getDecorView().findViewById(android.R.id.content);
        containerView.addView(shadowView, shadowLayoutParams);
        containerView.addView(imageView, layoutParams);

        AnimatorSet bouncedEnterAnimSet = new AnimatorSet();
        // Ends at the screen's horizontal middle less half the final size, so the shrunken square
        // sits centred; on a 1080-px-wide screen with offsetWidth 30 that is 540 - 15 = 525.
        ValueAnimator bouncerAnimX = ValueAnimator.ofFloat(startX, BaseUtil.getScreenWidth(context) / 2 - offsetWidth / 2);
        bouncerAnimX.setInterpolator(new AccelerateInterpolator());
        bouncerAnimX.addUpdateListener(new AnchorXSlideListener(this
        ));
        bouncerAnimX.setDuration(1000);

        // Ends offsetWidth plus 256 px above the screen height, leaving the square's bottom edge
        // 256 px above the bottom.
        ValueAnimator bouncerAnimY = ValueAnimator.ofFloat(startY, BaseUtil.getScreenHeight(context) - offsetWidth - 256f);
        bouncerAnimY.setInterpolator(new AccelerateInterpolator());
        bouncerAnimY.addUpdateListener(new AnchorTranslateYListener(this));
        bouncerAnimY.setDuration(1000);

        // Width and height both end at offsetWidth, so a non-square image finishes as a square.
        ValueAnimator widthAnim = ValueAnimator.ofFloat(width, offsetWidth);
        widthAnim.setInterpolator(new AccelerateInterpolator());
        widthAnim.addUpdateListener(new AnchorWidthListener(this));
        widthAnim.setDuration(1000);

        ValueAnimator heightAnim = ValueAnimator.ofFloat(height, offsetWidth);
        heightAnim.setInterpolator(new AccelerateInterpolator());
        heightAnim.addUpdateListener(new AnchorHeightListener(this));
        heightAnim.setDuration(1000);

        // All four run together for 1000 ms on the same accelerating curve, so position and size
        // arrive at once; AnchorImageListener watches the whole set.
        bouncedEnterAnimSet.play(widthAnim).with(heightAnim).with(bouncerAnimX).with(bouncerAnimY);
        bouncedEnterAnimSet.addListener(new AnchorImageListener(this));
        bouncedEnterAnimSet.start();
    }

    /**
     * Needs show() to have created shadowView. The first two circle values are the target view's
     * centre; for example, a target at (100, 400) with a 60 x 40 view gives (130, 420).
     */
    final void playBounce() {
        int targX = targetLocation[0];
        int targY = targetLocation[1];
        // Highlight the target area on the shadow overlay
        shadowView.setShadow(shadowView.new ShadowCircle(1, targX + viewWidth/2, targY + viewHeight/2, viewWidth, viewWidth));
        shadowView.invalidate();

        // Both bounce stages are offsets from whatever translation the image already has when this
        // runs.
        float transY = imageView.getTranslationY();
        AnimatorSet animSet = new AnimatorSet();
        ValueAnimator bounceInterpolator = ValueAnimator.ofFloat(transY, transY + bounceOffset);
        bounceInterpolator.setInterpolator(new AccelerateDecelerateInterpolator());
        bounceInterpolator.addUpdateListener(new AnchorBounceDropListener(this));
        bounceInterpolator.setDuration(500);

        // Its range holds translation values, not alpha: it goes from +50 back to +25 past the
        // starting offset.
        ValueAnimator bounceAlphaAnim = ValueAnimator.ofFloat(transY + bounceOffset, transY + bounceOffset / 2);
        bounceAlphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        bounceAlphaAnim.addUpdateListener(new AnchorBounceLiftListener(this));
        bounceAlphaAnim.setDuration(500);
        // before() chains the drop and the lift, so the bounce lasts 1000 ms in total;
        // BounceAnimatorListener is attached to the whole sequence.
        animSet.play(bounceInterpolator).before(bounceAlphaAnim);
        animSet.addListener(new BounceAnimatorListener(this));
        animSet.start();
    }

    final void playRise() {
        // Moves the pivot to the view's own centre, replacing the pivot set in show().
        imageView.setPivotX(imageView.getWidth() / 2);
        imageView.setPivotY(imageView.getHeight() / 2);

        int targX = targetLocation[0];
        int targY = targetLocation[1];

        float startX = imageView.getX();
        float startY = imageView.getY();

        AnimatorSet outAnimSet = new AnimatorSet();
        AnimatorSet riseAnimSet = new AnimatorSet();

        // A quick 16-px lift in 100 ms, then a 650-ms move from there to targY; chained, they span
        // 750 ms, the same as the horizontal move and the fade.
        ValueAnimator riseAnim = ValueAnimator.ofFloat(startY, startY - 16);
        riseAnim.setInterpolator(new AccelerateInterpolator());
        riseAnim.addUpdateListener(new AnchorYListener(this));
        riseAnim.setDuration(100);

        ValueAnimator riseMoveAnim = ValueAnimator.ofFloat(startY - 16, targY);
        riseMoveAnim.setInterpolator(new AccelerateInterpolator());
        riseMoveAnim.addUpdateListener(new AnchorYMoveListener(this));
        riseMoveAnim.setDuration(650);
        riseAnimSet.play(riseAnim).before(riseMoveAnim);

        // X values change at a constant rate over the full 750 ms, while the Y values accelerate.
        ValueAnimator  moveAnimX = ValueAnimator.ofFloat(startX, targX);
        moveAnimX.setInterpolator(new LinearInterpolator());
        moveAnimX.addUpdateListener(new AnchorXMoveListener(this));
        moveAnimX.setDuration(750);

        // Built but not played; the vertical movement comes from riseAnimSet
        ValueAnimator  moveAnimY = ValueAnimator.ofFloat(startY, (float) targY);
        moveAnimY.setInterpolator(new AccelerateInterpolator());
        moveAnimY.addUpdateListener(new AnchorYSlideListener(this));
        moveAnimY.setDuration(750);

        // The values fall from 1 to 0 over the same 750 ms, ending together with the movement.
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(1, 0);
        alphaAnim.setInterpolator(new LinearInterpolator());
        alphaAnim.addUpdateListener(new AnchorScaleFadeListener(this));
        alphaAnim.setDuration(750);

        // Playing riseAnimSet as one member starts its chained Y stages together with the X move
        // and the fade; AnchorDismissListener is attached to the outer set.
        outAnimSet.play(moveAnimX).with(riseAnimSet).with(alphaAnim);
        outAnimSet.addListener(new AnchorDismissListener(this));
        outAnimSet.start();
    }
}
