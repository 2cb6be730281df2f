/*
 * Draws a pulsing sound wave by stacking three full-size ImageViews, one per WaveCircle, in this
 * FrameLayout and animating their alpha and scale. The circles are linked through nextWave, and
 * start() begins only the first one. A listener on the third circle either hides the view once
 * stopped is set or resets every circle and starts again, which makes the loop. stop() cancels the
 * circles and returns them to an invisible pose. Detach and attach pause and resume the loop
 * through restartOnAttach.
 */
package com.ximalaya.ting.android.host.common.viewutil;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用ImageView来实现音浪
 */
public class SoundWaveView extends FrameLayout {

    public final String TAG = "SoundWaveView2";
    private List<WaveCircle> waves;
    /**
     * Starts true, so a new view is idle until start() or setAnimating(true); the loop listener
     * also reads it to choose between restarting and hiding.
     */
    boolean stopped = true;
    /**
     * Set when the view is detached while animating, so the waves start again on attach; a stop()
     * in between clears it.
     */
    private boolean restartOnAttach;
    private Drawable drawable;


    // 属性动画相关常量
    protected static final float MIN_SCALE = 0.85f;
    protected static final float MAX_SCALE = 1.4f;
    public static final long DURATION = 1000; //单个动画周期时长
    /**
     * 2000 ms per pass; with REPEAT_COUNT 1 and restart mode, each animator runs two passes, so
     * one start lasts 4000 ms.
     */
    public static final int WAVE_DURATION = (int) DURATION * 2;  //音浪动画时长
    public static final int REPEAT_MODE = ObjectAnimator.RESTART; //动画重复模式
    public static final int REPEAT_COUNT = 1; //动画重复次数
    /**
     * Filled below with 0.85, 0.90 … 1.30, the evenly spaced values the scale animators pass
     * through.
     */
    public static final float[] SCALE_STEPS = new float[10];
    static{
        for( int i=0;i<SCALE_STEPS.length;i++){
            SCALE_STEPS[i] =  MIN_SCALE + 0.05f * i;
        }
    }

    public SoundWaveView(Context context) {
        super(context);
        initWaves();
    }

    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWaves();
    }

    public SoundWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWaves();
    }

    /**
     * Runs from each constructor. drawable is still null then, so setDrawable leaves each circle
     * with the default drawable it loaded itself.
     */
    private void initWaves(){
        if( waves == null){
            waves = new ArrayList<>();
        }
        if(  waves.size() == 0){
            // 创建3个WaveCircle
            final WaveCircle waveCircle1 = new WaveCircle(this);
            final WaveCircle waveCircle2 = new WaveCircle(this);
            final WaveCircle waveCircle3 = new WaveCircle(this);
            waveCircle1.setDrawable(drawable);
            waveCircle2.setDrawable(drawable);
            waveCircle3.setDrawable(drawable);

            // 关联三个WaveCircle
            waveCircle1.setNextWave(waveCircle2);
            waveCircle2.setNextWave(waveCircle3);
            waves.add(waveCircle1);
            waves.add(waveCircle2);
            waves.add(waveCircle3);
            // Only the last circle carries this listener; when it reports an end and stopped is
            // clear, every circle is reset and the chain starts over from the first.
            waveCircle3.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    XmLogger2.log(TAG, "onAnimationEnd");
                    if( stopped ){
                        // After stop(), the loop ends here with the whole view GONE instead of
                        // restarting.
                        setVisibility(GONE);
                        return;
                    }
                    for( WaveCircle circle: waves){
                        // Resetting returns each image to alpha 0 at MIN_SCALE, so the next cycle
                        // starts from the same frame.
                        circle.resetAnimation();
                    }
                    startWaves();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    XmLogger2.log(TAG, "onAnimationCancel");
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    XmLogger2.log(TAG, "onAnimationRepeat");
                }
            });
        }
    }

    private void resetWaves(){
        if( waves == null || waves.size() == 0){
            return;
        }
        for( WaveCircle waveCircle: waves){
            waveCircle.resetAnimation();
        }
    }

    private void startWaves(){
        if( waves == null || waves.size() == 0){
            return;
        }
        setVisibility(VISIBLE);
        // Only the first circle in the chain is started here.
        waves.get(0).startAnimation();
    }

    public void start(){
        XmLogger2.log(TAG, "start");
        stopped = false;
        startWaves();
    }

    public void stop(){
        stopped = true;
        restartOnAttach = false;
        resetWaves();
    }

    public void toggle(){
        if(isAnimating()){
            stop();
        }else{
            start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            restartOnAttach = false;
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The running state is read before stop() because stop() clears restartOnAttach; setting
        // the flag afterwards keeps it, so a view removed mid-animation resumes when it is
        // attached again.
        boolean restart = !stopped;
        stop();
        restartOnAttach = restart;
    }

    /**
     * 设置动画Drawable
     */
    public void setAnimateDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Applies the drawable at once to the existing circles; each circle ignores null and keeps
        // its current image.
        for( int i=0;i<waves.size();i++){
            waves.get(i).setDrawable(
                    this.drawable
            );
        }

    }

    public boolean isAnimating() {
        // A started but non-visible view counts as not animating, so toggle() starts it again.
        return !stopped && getVisibility() == VISIBLE;
    }

    public void setAnimating(boolean b) {
        if( !b ){
            stop();
        }else{
            if( !isAnimating()){
                setVisibility(VISIBLE);
            }
            start();
        }
    }


    /**
     * One layer of the wave: owns an ImageView added to the parent on construction, the
     * AnimatorSet driving it, and the link to the next layer.
     */
    static class WaveCircle{

        public final String TAG = "AnimatedImageView";
        private AnimatorSet animatorSet;
        private Context context;
        private ImageView imageView;
        private Drawable drawable;
        private ViewGroup parent;
        WaveCircle nextWave;
        /**
         * Set by startAnimation and checked there, so a second start is ignored while it stays
         * set; fading guards fadeOut the same way.
         */
        boolean running;
        boolean fading;
        Animator.AnimatorListener listener;


        public WaveCircle(ViewGroup parent) {
            super();
            this.parent = parent;
            this.context = parent.getContext();
            this.drawable = ContextCompat.getDrawable(context, R.drawable.host_common_bg_sound_wave);
            imageView = createImageView();
        }

        public void setNextWave(WaveCircle waveCircle) {
            this.nextWave = waveCircle;
        }

        /**
         * 开启动画
         */
        final void startAnimation() {
            XmLogger2.log(TAG, "startAnimation, isRunning:"+running);
            if( running ){
                // 防止多次启动
                return;
            }
            running = true;
            if (imageView.getVisibility() != VISIBLE) {
                imageView.setVisibility(VISIBLE);
            }
            // 透明渐变动画
            ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0.9f, 0f);
            configureAnimator(alpha);
            alpha.addUpdateListener(new SoundWaveUpdateListener(this));
            // 放缩动画
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", SCALE_STEPS);
            configureAnimator(scaleX);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", SCALE_STEPS);
            configureAnimator(scaleY);

            // 组合动画
            animatorSet = new AnimatorSet();
            // All three animators share configureAnimator's duration and repeat, so they finish
            // together and the set ends once.
            animatorSet.playTogether(alpha, scaleX, scaleY);
            animatorSet.addListener(new SoundWaveAnimationListener(this));
            animatorSet.start();
        }

        private void hide() {
            // Cancelling and resetting first means no animator writes alpha or scale after the
            // image is GONE.
            resetAnimation();
            imageView.setVisibility(GONE);
        }

        private void resetAnimation() {
            // Only a running set is cancelled; the image then returns to alpha 0 at MIN_SCALE, the
            // same pose createImageView gives a new layer.
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            if( imageView != null){
                imageView.setAlpha(0f);
                imageView.setScaleX(MIN_SCALE);
                imageView.setScaleY(MIN_SCALE);
            }
        }


        private void fadeOut() {
            if( fading ){
                // 防止多次启动
                return;
            }
            fading = true;
            resetAnimation();
            // 透明渐变动画
            ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha",0.8f, 0f);
            alpha.setDuration(DURATION);
            // resetAnimation above has just set the scale to MIN_SCALE, so this shrinks from 0.85
            // to 0.7 over 1000 ms while alpha drops from 0.8 to 0.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", imageView.getScaleX(), 0.7f);
            scaleX.setDuration(DURATION);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", imageView.getScaleY(), 0.7f);
            scaleY.setDuration(DURATION);

            // 组合动画
            animatorSet = new AnimatorSet();
            animatorSet.addListener(new SoundWaveResetListener(this));
            animatorSet.playTogether(alpha, scaleX, scaleY);
            animatorSet.start();

            // Passes the fade down the chain, so fadeOut on the first circle fades all three
            // together; the fading check skips a circle that is already fading.
            if( nextWave != null && !nextWave.fading){
                nextWave.fadeOut();
            }
        }

        public void setListener(Animator.AnimatorListener listener){
            this.listener = listener;
        }

        public void setDrawable(Drawable drawable) {
            if( drawable != null ){
                this.drawable = drawable;
                imageView.setImageDrawable(this.drawable);
            }

        }

        private ImageView createImageView() {
            final ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(drawable);
            imageView.setAlpha(0f);
            imageView.setScaleX(MIN_SCALE);
            imageView.setScaleY(MIN_SCALE);
            // Each layer fills the parent; circles added later draw above earlier ones.
            parent.addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            return imageView;
        }

        /**
         * 统一配置动画属性
         */
        private void configureAnimator(final ObjectAnimator animator){
            if( animator == null){return;}
            animator.setRepeatMode(REPEAT_MODE);
            animator.setRepeatCount(REPEAT_COUNT);
            animator.setDuration(WAVE_DURATION);
        }
    }
}
