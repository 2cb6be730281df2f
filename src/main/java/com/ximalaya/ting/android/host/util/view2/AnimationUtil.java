/*
 * Builds property animations on a View's alpha, translation, scale and rotation, plus a loading
 * spin loaded from an animation resource. The plain helpers return unstarted ObjectAnimators,
 * while animateAlphaDuration and playAttentionAnimation start their animations themselves.
 * playAttentionAnimation chains a grow, a wobble and a shrink through listeners that start each
 * stage when the previous one ends. The startLoadingRotate overloads fill in defaults and funnel
 * into one that loads the rotation, catches any failure and sends the stack trace through the
 * remote log aspect.
 */
package com.ximalaya.ting.android.host.util.view2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AnimationUtil {

	public static final String ALPHA = "alpha";
	public static final String TRANSLATION_Y = "translationY";
	public static final String TRANSLATION_X = "translationX";
	public static final String SCALE_X = "scaleX";
	public static final String SCALE_Y = "scaleY";
	public static final String ROTATION = "rotation";

	/**
	 * Returns the animator without starting it, so the caller can set duration, interpolator or
	 * listeners first; with a single value the animation runs from the view's current value to
	 * that value.
	 */
	public static final ObjectAnimator animateTranslationX(View view, float... values) {
		return ObjectAnimator.ofFloat(view, TRANSLATION_X, values);
	}

	public static final ObjectAnimator animateTranslationY(View view, float... values) {
		return ObjectAnimator.ofFloat(view, TRANSLATION_Y, values);
	}

	public static final ObjectAnimator animateAlpha(View view, float... values) {
		return ObjectAnimator.ofFloat(view, ALPHA, values);
	}

	/**
	 * Unlike the other helpers this one starts the animator before returning it, so settings
	 * changed on the result later apply to a running animation.
	 */
	public static final ObjectAnimator animateAlphaDuration(View view, long duration, float... values) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, ALPHA, values);
		animator.setDuration(duration);
		animator.start();
		return animator;
	}

	/**
	 * Runs grow, wobble, shrink in sequence: after a 1300 ms delay the view scales from 1.0 to 1.2
	 * over 300 ms, then rotates 0, -30, 30, 0 degrees in 600 ms cycles, then scales back to 1.0
	 * over 300 ms. With repeatTime 1 the rotation runs twice, so the effect ends about 1300 + 300
	 * + 1200 + 300 = 3100 ms after the call.
	 */
	public static void playAttentionAnimation(View view, int repeatTime) {
		ObjectAnimator shinSX = ObjectAnimator.ofFloat(view, SCALE_X, new float[]{1.2f, 1.0f});
		ObjectAnimator shinSY = ObjectAnimator.ofFloat(view, SCALE_Y, new float[]{1.2f, 1.0f});
		AnimatorSet shinASSmall = new AnimatorSet();
		shinASSmall.setDuration(300L);
		shinASSmall.playTogether(shinSX, shinSY);
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, ROTATION, 0.0f, -30.0f, 30.0f, 0.0f);
		objectAnimator.setInterpolator(new LinearInterpolator());
		// The repeat count is the number of runs after the first, so repeatTime 0 gives one
		// wobble; onAnimationEnd fires only after the last run, and that is when the shrink set
		// starts.
		objectAnimator.setRepeatCount(repeatTime);
		objectAnimator.addListener(new AnimatorSetRestarter(shinASSmall));
		objectAnimator.setDuration(600L);
		ObjectAnimator shinSXBigger = ObjectAnimator.ofFloat(view, SCALE_X, new float[]{1.0f, 1.2f});
		ObjectAnimator shinSYBigger = ObjectAnimator.ofFloat(view, SCALE_Y, new float[]{1.0f, 1.2f});
		// The listener sits on the Y scale animator rather than the set; both children take the
		// set's 300 ms duration, so its end marks the end of the grow stage.
		shinSYBigger.addListener(new ObjectAnimatorRestarter(objectAnimator));
		AnimatorSet shinASBigger = new AnimatorSet();
		shinASBigger.setDuration(300L);
		shinASBigger.setStartDelay(1300L);
		shinASBigger.playTogether(shinSXBigger, shinSYBigger);
		shinASBigger.start();
	}

	private static JoinPoint.StaticPart printStackTracePoint;


	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("AnimationUtil.java", AnimationUtil.class);
		printStackTracePoint = factory.makeSJP(JoinPoint.METHOD_CALL,
				factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 109);
	}

	public static void startLoadingRotate(Context context, View contentProgressContainer) {
		startLoadingRotate(context, contentProgressContainer, 0, null);
	}

	public static void startLoadingRotate(Context context, View contentProgressContainer, int repeatTime, Animation.AnimationListener listener) {
		startLoadingRotate(context, contentProgressContainer, repeatTime, listener, new LinearInterpolator());
	}

	/**
	 * Returns silently for a null view. A positive repeatTime goes to setDuration and overrides
	 * the resource's duration in milliseconds, while zero or a negative value keeps it. Any
	 * exception while loading or starting, such as a missing resource, is caught and only logged.
	 */
	public static void startLoadingRotate(Context context, View contentProgressContainer, int repeatTime, Animation.AnimationListener listener, Interpolator interpolator) {
		if (contentProgressContainer == null) {
			return;
		}
		try {
			Animation mAnimationRotateIn = AnimationUtils.loadAnimation(context, R.anim.host_loading_rotate);
			mAnimationRotateIn.setInterpolator(interpolator);
			if (repeatTime > 0) {
				mAnimationRotateIn.setDuration(repeatTime);
			}
			mAnimationRotateIn.setAnimationListener(listener);
			contentProgressContainer.startAnimation(mAnimationRotateIn);
		} catch (Exception e) {
			JoinPoint point = Factory.makeJP(printStackTracePoint, null, e);
			try {
				e.printStackTrace();
			} finally {
				LogAspect.getInstance().afterPrintStackTrace(point);
			}
		}
	}

	public static void clearAnimation(View contentProgressContainer) {
		if (contentProgressContainer != null) {
			contentProgressContainer.clearAnimation();
		}
	}
}
