/*
 * Handles the anchor's confirm tap in the answer dialog by passing the question it was built with
 * to the fragment's answer request.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import android.view.View;

import com.ximalaya.ting.android.live.hall.entity.Question;

/**
 * The anchor confirmed: starts answering the question.
 */
class AnswerDialogConfirmListener implements View.OnClickListener {

    final EntHallQuestionListFragment fragment;
    final Question question;

    AnswerDialogConfirmListener(EntHallQuestionListFragment fragment, Question question) {
        this.fragment = fragment;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        // The question is fixed when the listener is created, so the tap answers that question.
        fragment.answerQuestion(question);
    }
}
