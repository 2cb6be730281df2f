/*
 * Counts the score and rank-percentage texts up from zero toward their final values on each timer
 * tick. On finish it writes the exact final values. Every update is skipped once the fragment can
 * no longer update its UI.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.host.util.counter.CountDownTimer2;

class AnswerScoreCountDownTimer extends CountDownTimer2 {
    final int maxScore;
    final int maxPercent;
    final AnswerResultFragment fragment;
    AnswerScoreCountDownTimer(AnswerResultFragment fragment, long millisInFuture, long countDownInterval, int maxScore, int maxPercent) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.maxScore = maxScore;
        this.maxPercent = maxPercent;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // Progress is measured against a fixed 1000 ms: with maxScore 80 and 250 ms left, (80 *
        // 750) / 1000 gives 60.
        int score = (int) ((maxScore * (1000 - millisUntilFinished)) / 1000f);
        // Clamped so the text never shows more than maxScore; the percent below is capped the same
        // way.
        score = score > maxScore ? maxScore : score;
        fragment.scoreText.setText(String.valueOf(score));
        int percent = (int) ((maxPercent * (1000 - millisUntilFinished)) / 1000f);
        percent = percent <= maxPercent ? percent : maxPercent;
        fragment.rankText.setText(percent + "%");
    }

    @Override
    public void onFinish() {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // Writes the exact targets because the last tick usually leaves some time remaining, and
        // truncation then stops short of the maximum.
        fragment.scoreText.setText(String.valueOf(maxScore));
        fragment.rankText.setText(maxPercent + "%");
    }
}
