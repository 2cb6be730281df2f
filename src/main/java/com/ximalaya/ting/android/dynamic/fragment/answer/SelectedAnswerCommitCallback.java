/*
 * Handles the server's reply to a submitted answer choice. On success it clears the committing
 * flag, hides the pending item and gives feedback: a sound for a right answer, vibration and a
 * background flash for a wrong one. It then marks the option and, for a wrong answer, may
 * highlight the correct options before SelectedAnswerResultRunnable runs. On failure it re-enables
 * answering, then either offers a retry or, for error 7027, ends the quiz through the parent.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.model.answer.AnswerCommitResult;
import com.ximalaya.ting.android.main.common.model.answer.AnswerSheet;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.List;

// 提交所选答案回调
class SelectedAnswerCommitCallback implements IDataCallBack<AnswerCommitResult> {
    final AnswerStartFragment fragment;
    /**
     * index and sheet identify the chosen option; they travel with this object into the runnables
     * built from it.
     */
    final AnswerSheetLayout.ItemHolder layoutCallback;
    final int index;
    final AnswerSheet sheet;

    SelectedAnswerCommitCallback(AnswerStartFragment fragment, AnswerSheetLayout.ItemHolder itemHolder, int i, AnswerSheet answerSheet) {
        this.fragment = fragment;
        layoutCallback = itemHolder;
        index = i;
        sheet = answerSheet;
    }

    @Override
    public void onSuccess(@Nullable AnswerCommitResult obj) {
        // Cleared before the UI check, so a fragment that has lost its UI is not left stuck in the
        // committing state.
        fragment.committing = false;
        if (!fragment.canUpdateUi()) {
            return;
        }
        layoutCallback.hideItem();

        if (obj == null) {
            // With a null result nothing more is scheduled, so SelectedAnswerResultRunnable does
            // not run.
            return;
        }
        // Delay before SelectedAnswerResultRunnable runs: 1000 ms for a right answer, 2000 ms for a wrong
        // one.
        long delay = 2000L;
        if (!obj.right) {
            fragment.vibrate();
            ViewStatusUtil.flashBackground(fragment.rootView);
        } else {
            fragment.playRightSound();
        }
        if (obj.right) {
            fragment.answerSheetLayout.showItemResult(layoutCallback, true);
            delay = 1000L;
        } else {
            fragment.answerSheetLayout.showItemResult(layoutCallback, false);

            ArrayList<Integer> list = null;

            if (obj.mRightAnswer != null && obj.mRightAnswer.size() > 0) {
                list = new ArrayList<>();
                List<AnswerSheet> sheets = fragment.currentTopic.mAnswerSheets;
                // Maps correct answer ids to option positions: ids [11, 12, 13] with mRightAnswer
                // [13] give the list [2].
                for (int i = 0; i < sheets.size(); ++i) {
                    AnswerSheet answerSheet = sheets.get(i);
                    if (obj.mRightAnswer.contains(answerSheet.id)) {
                        list.add(i);
                    }
                }
            }

            if (list != null && list.size() > 0) {
                delay = 2000L;

                // The right answers show after 1000 ms and the result runnable runs after 2000 ms,
                // leaving one second to see them.
                fragment.answerSheetLayout.postDelayed(new ShowRightAnswersRunnable(this, list), 1000L);
            }
        }

        fragment.answerSheetLayout.postDelayed(new SelectedAnswerResultRunnable(this, obj), delay);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        fragment.committing = false;
        // answerReady is restored so the user can choose again or retry.
        fragment.answerReady = true;

        if (!fragment.canUpdateUi()) {
            return;
        }
        layoutCallback.hideItem();

        if (errorCode != 7027) {
            CustomToast.showToast(errorMessage);
            fragment.showNetworkRetryDialog(new SheetSelectRunnable(this));
        } else {
            CustomToast.showToast("答题已结束");
            // The parent must implement IAnswerStartParent; otherwise the cast throws
            // ClassCastException.
            if (fragment.parent != null) {
                ((AnswerStartFragment.IAnswerStartParent)fragment.parent).finishAnswerOnSomeThing();
            }
        }
    }
}
