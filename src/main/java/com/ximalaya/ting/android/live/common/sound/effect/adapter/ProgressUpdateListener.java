/*
 * Drives a RoundProgressBar from a ValueAnimator for the effect a SoundEffectAdapter is playing,
 * and holds the bar at zero whenever the adapter's playing flag is false.
 */
package com.ximalaya.ting.android.live.common.sound.effect.adapter;

import android.animation.ValueAnimator;

import com.ximalaya.ting.android.host.view.bar.RoundProgressBar;
import com.ximalaya.ting.android.live.common.R;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SoundEffectAdapter adapter;
	final int targetValue;
	final RoundProgressBar progressBar;

	ProgressUpdateListener(SoundEffectAdapter soundEffectAdapter, int targetValue, RoundProgressBar progressBar) {
		adapter = soundEffectAdapter;
		this.targetValue = targetValue;
		this.progressBar = progressBar;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (adapter.playing) {
			int value = (int) animation.getAnimatedValue();
			// The animation runs past 100: values above it are held at 100 so the bar stays full,
			// and reaching targetValue exactly marks the end, emptying the bar and making its
			// background translucent.
			if (value == targetValue) {
				value = 0;
				progressBar.setBackgroundResource(R.color.translucent);
			} else {
				if (value > 100) {
					value = 100;
				}
			}
			progressBar.setProgress(value);
		} else {
			progressBar.setProgress(0);
		}

	}
}
