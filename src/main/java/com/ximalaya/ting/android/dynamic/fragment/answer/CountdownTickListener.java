/*
 * Drives the on-screen answer countdown: each tick may advance the progress ring, and once per
 * whole second it updates the digit and its color. Finish zeroes the remaining time and commits on
 * timeout. A tick or finish whose id differs from the fragment's startTime, or that arrives when
 * the UI cannot update, cancels the timer, so only the timer for the current start affects the
 * screen.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/*package*/ class CountdownTickListener extends AnswerStartFragment.AnswerCountDownTimer {

    final AnswerStartFragment fragment;

    /*package*/ CountdownTickListener(AnswerStartFragment fragment, long id, long time, long countDownInterval) {
        super(id, time, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    protected void onTimerTick(AnswerStartFragment.AnswerCountDownTimer timer, long id, long millisUntilFinished) {
        XmLogger2.log("xm_conch", "onTick " + id);
        if (fragment.startTime != id) {
            XmLogger2.log("xm_conch", "onTickWithId id not equal");
            timer.cancel();
            return;
        }
        if (!fragment.canUpdateUi()) {
            timer.cancel();
            return;
        }
        // The ring has 200 steps of 50 ms each, so 7,500 ms left draws 150 of 200. It moves only
        // when the time has dropped since the last stored value.
        if (millisUntilFinished < fragment.remainingMillis) {
            //设置进度
            fragment.countDownView.setProgress((int) (millisUntilFinished / 50), 200);
        }
        fragment.remainingMillis = millisUntilFinished;

        // Integer division floors, so 3,999 ms reads as 3. Because remainingSeconds is only stored
        // when the seconds fall, the text and color change once per second rather than on every
        // tick.
        long seconds = millisUntilFinished / 1000;
        if (seconds >= fragment.remainingSeconds) {
            return;
        }
        //设置颜色
        if (seconds <= 3) {
            fragment.countDownText.setTextColor(AppColors.getColor(fragment.getContext(), R.color.main_f04343));
            fragment.countDownView.setCircleCorlor(AppColors.getColor(fragment.getContext(), R.color.main_f04343));
            fragment.countDownView.setDrawBackground(false);
        } else {
            fragment.countDownView.setDrawBackground(false);
            fragment.countDownText.setTextColor(AppColors.getColor(fragment.getContext(), R.color.main_4dffeb));
            fragment.countDownView.setCircleCorlor(AppColors.getColor(fragment.getContext(), R.color.main_4dffeb));
        }
        //设置文字
        String text = String.valueOf(seconds);
        fragment.countDownText.setText(text);

        fragment.remainingSeconds = seconds;
    }

    @Override
    protected void onTimerFinish(AnswerStartFragment.AnswerCountDownTimer timer, long id) {
        if (fragment.startTime != id) {
            XmLogger2.log("xm_conch", "onFinishWithId id not equal");
            timer.cancel();
            return;
        }
        if (!fragment.canUpdateUi()) {
            timer.cancel();
            return;
        }
        fragment.remainingMillis = 0L;
        fragment.remainingSeconds = 0L;
        fragment.commitTimeout();
    }
}
