/*
 * If the fragment can still update its UI, marks each stored position as a correct result on the
 * answer sheet layout.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import java.util.ArrayList;

/*package*/ class ShowRightAnswersRunnable implements Runnable {

    final SelectedAnswerCommitCallback holder;
    final ArrayList rightAnswers;

    /*package*/ ShowRightAnswersRunnable(SelectedAnswerCommitCallback holder, ArrayList rightAnswers) {
        this.holder = holder;
        this.rightAnswers = rightAnswers;
    }

    @Override
    public void run() {
        if (!holder.fragment.canUpdateUi()) {
            return;
        }
        // The raw list is read as Integer positions, so each element must be an Integer index into
        // the sheet layout.
        for (Integer position : (ArrayList<Integer>) rightAnswers) {
            holder.fragment.answerSheetLayout.markItemResult(position, true);
        }
    }

}
