/*
 * Deferred call that tells the parent the answer flow has finished, passing the stored finished
 * flag; it does nothing when the fragment has no parent.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

/*package*/ class AnswerFinishRunnable implements Runnable {

    final AnswerStartFragment fragment;
    final boolean finished;

    /*package*/ AnswerFinishRunnable(AnswerStartFragment fragment, boolean finished) {
        this.fragment = fragment;
        this.finished = finished;
    }

    @Override
    public void run() {
        if (fragment.parent != null) {
            fragment.parent.onAnswerFinish(finished);
        }
    }
}
