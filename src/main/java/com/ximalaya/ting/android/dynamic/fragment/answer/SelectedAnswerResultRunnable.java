/*
 * Deferred step that, if the fragment can still update its UI, passes the commit result's over and
 * right flags to handleAnswerResult on the holder's fragment.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.main.common.model.answer.AnswerCommitResult;

/*package*/ class SelectedAnswerResultRunnable implements Runnable {

    final SelectedAnswerCommitCallback holder;
    final AnswerCommitResult result;

    /*package*/ SelectedAnswerResultRunnable(SelectedAnswerCommitCallback holder, AnswerCommitResult result) {
        this.holder = holder;
        this.result = result;
    }

    @Override
    public void run() {
        if (!holder.fragment.canUpdateUi()) {
            return;
        }
        holder.fragment.handleAnswerResult(result.over, result.right);
    }
}
