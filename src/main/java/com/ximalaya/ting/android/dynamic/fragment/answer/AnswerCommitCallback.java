/*
 * Handles the server's reply to an answer submission. On success it shows the result after a
 * delay, and when the answer was wrong it marks the correct sheets first. On failure it either
 * ends the quiz or offers a retry. Both paths clear the fragment's committing flag before anything
 * else.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.model.answer.AnswerCommitResult;
import com.ximalaya.ting.android.main.common.model.answer.AnswerSheet;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;

/*package*/ class AnswerCommitCallback implements IDataCallBack<AnswerCommitResult> {

    final AnswerStartFragment fragment;

    /*package*/ AnswerCommitCallback(AnswerStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable AnswerCommitResult result) {
        // Cleared before the UI check, so the flag is reset even when the fragment can no longer
        // update its UI.
        fragment.committing = false;
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.hideProgressDialog();
        if (result == null) {
            return;
        }
        // Default pause before the result step. A wrong answer raises it to 2000 ms, so the
        // correct sheets, marked at 1000 ms, stay visible for a second first.
        long countDownAnimDelay = 1000L;
        if (!result.right) {
            fragment.vibrate();
            ViewStatusUtil.flashBackground(fragment.rootView);
        }
        if (!result.right) {
            // collect the positions of the correct sheets so they can be highlighted
            ArrayList<Integer> rightAnswers = null;
            if (result.mRightAnswer != null && result.mRightAnswer.size() > 0) {
                rightAnswers = new ArrayList<>();
                ArrayList<AnswerSheet> sheets = fragment.currentTopic.mAnswerSheets;
                for (int index = 0; index < sheets.size(); index++) {
                    AnswerSheet sheet = sheets.get(index);
                    // Positions are collected, not ids: with sheet ids 11, 12, 13 and right
                    // answers {12}, the list becomes [1].
                    if (result.mRightAnswer.contains(sheet.id)) {
                        rightAnswers.add(index);
                    }
                }
            }
            if (rightAnswers != null && rightAnswers.size() > 0) {
                fragment.answerSheetLayout.postDelayed(new BatchRefreshRunnable(this, rightAnswers),
                        1000L);
            }
            countDownAnimDelay = 2000L;
        }
        fragment.answerSheetLayout.postDelayed(new CommitResultRunnable(this, result),
                countDownAnimDelay);
    }

    @Override
    public void onError(int code, String message) {
        fragment.committing = false;
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.hideProgressDialog();
        // Code 7027 shows a toast saying answering has ended and ends the quiz through the parent.
        // Any other error shows the server message and a retry dialog that resubmits.
        if (code == 7027) {
            CustomToast.showToast("答题已结束");
            if (fragment.parent != null) {
                fragment.parent.finishAnswerOnSomeThing();
            }
        } else {
            CustomToast.showToast(message);
            fragment.showNetworkRetryDialog(new SubmitAnswerRunnable(this));
        }
    }
}
