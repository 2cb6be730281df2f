/*
 * Shows a gift-send count as a Lottie burst animation with a centered text label stacked above it
 * in one FrameLayout. Callers set text, color, font, shadow, duration and effect through setters,
 * then call setAnimating(true) to replay the burst from its first frame and bounce the label. The
 * view listens to its own Lottie animator and forwards start and end events to an optional
 * ICountViewCallback. The constructor loads no animation, so setEffectSvga must supply one before
 * animating shows a burst.
 */
package com.ximalaya.ting.android.reactnative.ksong.svga;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;

public class GiftSendCountView extends FrameLayout implements Animator.AnimatorListener {

    private LottieAnimationView lottieView;
    private TextView textView;

    /**
     * Bounce length in milliseconds for the label; setDuration only raises it to MIN_DURATION or
     * above.
     */
    private int duration = 300;
    private String animationPath = "lottie" + File.separator + "boom.json";

    private static final int MIN_DURATION = 300;
    private Activity activity;

    public GiftSendCountView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        textView = new TextView(context);
        lottieView = new LottieAnimationView(context);
        LayoutParams costParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        lottieView.setLayoutParams(costParams);
        // Registering this view as the listener is what lets onAnimationStart and onAnimationEnd
        // reach countCallback.
        lottieView.addAnimatorListener(this);
        addView(lottieView);
        if (textView != null) {
            LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            textView.setLayoutParams(textParams);
            textView.setGravity(Gravity.CENTER);
            addView(textView);
            // The label stays hidden until the first startAnimation call makes it visible.
            textView.setVisibility(INVISIBLE);
        }
    }

    private void startAnimation() {
        if (lottieView != null) {
            // Cancel, pause and reset to progress 0 so a second trigger mid-play restarts from the
            // first frame instead of continuing.
            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }
            lottieView.pauseAnimation();
            lottieView.setProgress(0);
            //SVGA动画只播放一次
            lottieView.loop(false);
            lottieView.playAnimation();
            textView.setVisibility(VISIBLE);
            // The bounce uses the current duration, so setDuration must come before
            // setAnimating(true) to take effect.
            ViewScaleAnimator.createBounce(textView, duration).start();
        }
    }

    private void stopAnimation() {
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (countCallback != null) {
            countCallback.onFinished();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (countCallback != null) {
            countCallback.onStart();
        }
    }


    public void setAnimating(boolean animating) {
        if (animating) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void setColor(String textColor) {
        try{
            // An unparsable color string throws inside parseColor; the exception is caught and the
            // previous color stays.
            textView.setTextColor(Color.parseColor(textColor));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setCountCallback(ICountViewCallback callback) {
        this.countCallback = callback;
    }

    public void setDuration(int duration) {
        // Values below 300 are ignored, e.g. setDuration(200) keeps the earlier value.
        if (duration >= MIN_DURATION) {
            this.duration = duration;
        }
    }


    public void setEffectSvga(String svgaPath) {
        //FIXME：动画使用固定的animationPath
        if (TextUtils.isEmpty(svgaPath)) {
            return;
        }
        // Only a bare file name matches, e.g. "boom.svga" loads the fixed lottie/boom.json asset,
        // while "a/boom.svga" or "boom" leaves the animation unchanged.
        if (svgaPath.matches("^boom\\.\\w+?$")) {
            lottieView.setAnimation(animationPath);
        }
    }

    public void setFontFamily(String fontFamily) {
        if (TextUtils.isEmpty(fontFamily)) {
            return;
        }
        // "digits" becomes "fonts/digits.ttf"; a missing asset throws, is caught, and keeps the
        // current typeface.
        if (!fontFamily.endsWith(".ttf")) {
            fontFamily += ".ttf";
        }
        try{
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts" + File.separator + fontFamily));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setFontSize(float textSize) {
        textView.setTextSize(textSize);
    }

    public void setShadowColor(String shadowColor) {
        if (TextUtils.isEmpty(shadowColor)) {
            return;
        }
        try{
            // Shadow radius 4 pixels, offset 2 pixels downward, none sideways.
            textView.setShadowLayer(4, 0, 2, Color.parseColor(shadowColor));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setText(String text) {
        // Empty or null text is ignored, so the label keeps its last value.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    private ICountViewCallback countCallback;

    interface ICountViewCallback {
        void onStart();

        void onFinished();
    }
}
