/*
 * Plays the countdown shown before answering starts. onEnter calls showNextState, which shows each
 * drawable in mStateImages with an 800 ms scale animation and a PrepareAnimationEndListener. For
 * the last image it also adds end and update listeners to the first child animator. Once the index
 * runs past the last image, showNextState fades out the whole prepare layout instead. Only the
 * latest scale animation is kept in mAnimator, and onDestroyView cancels it if it is still
 * running.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;

import java.util.ArrayList;

public class AnswerPrepareFragment extends AnswerChildFragment<AnswerPrepareFragment.IPrepareFragment> {
    boolean mFinished;
    ImageView mGoIv;
    private ViewGroup mPrepareLayout;
    private ImageView mStateIv;
    private Animator mAnimator;
    private int[] mStateImages = {R.drawable.dynamic_ic_answer_ready, R.drawable.dynamic_ic_answer_start};
    /**
     * Index of the next image to show. It is advanced before the animation starts.
     */
    private int mStateIndex = 0;

    public interface IPrepareFragment extends IBaseChildParent {
        void onAnswerPrepareFinish();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.dynamic_fra_answer_prepare;
    }

    @Override
    protected void initUi(Bundle bundle) {
        super.initUi(bundle);
        this.mPrepareLayout = (ViewGroup) findViewById(R.id.main_dynamic_answer_prepare_layout);
        this.mStateIv = (ImageView) findViewById(R.id.main_dynamic_answer_prepare_state_iv);
        this.mGoIv = (ImageView) findViewById(R.id.main_dynamic_answer_prepare_go_iv);
    }

    @Override
    protected void onEnter() {
        super.onEnter();
        showNextState();
    }

    // Shows the next state image; once all are shown, fades the layout out.
    final void showNextState() {
        int i = this.mStateIndex;
        // With two images, index 0 shows the ready image, index 1 shows the start image, and index
        // 2 triggers the fade.
        if (i > this.mStateImages.length - 1) {
            fadeOutPrepareLayout();
            return;
        }
        this.mStateIv.setImageResource(this.mStateImages[this.mStateIndex]);
        this.mStateIndex++;
        AnimatorSet a = ViewStatusUtil.createScaleAnimator(this.mStateIv, 4.0f, 1.0f, 1.0f, 1.0f);
        a.addListener(new PrepareAnimationEndListener(this));
        // After the increment this holds only for the last image, when the index goes from 1 to 2.
        if (this.mStateIndex == this.mStateImages.length) {
            ArrayList<Animator> childAnimations = a.getChildAnimations();
            if (childAnimations != null && childAnimations.size() > 0) {
                // The first child animation is cast to ObjectAnimator so the extra listeners that
                // only the last image gets can be attached.
                ObjectAnimator objectAnimator = (ObjectAnimator) childAnimations.get(0);
                objectAnimator.addListener(new PrepareAnimatorEndListener(this));
                objectAnimator.addUpdateListener(new PrepareAnimatorUpdateListener(this));
            }
        }
        a.setDuration(800L);
        a.setInterpolator(new AccelerateInterpolator());
        a.start();
        this.mAnimator = a;
    }

    private void fadeOutPrepareLayout() {
        // Keyframes 1, 1, 0 keep the layout opaque for the first half of the interpolated progress
        // over the 1000 ms, then fade it out.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.mPrepareLayout, "alpha", 1.0f, 1.0f, 0.0f);
        ofFloat.setDuration(1000L);
        ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        ofFloat.addListener(new AnswerPrepareAnimationEndListener(this));
        ofFloat.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.mAnimator != null && this.mAnimator.isRunning()) {
            this.mAnimator.cancel();
        }
    }
}
