/*
 * Loads the question list into the tacit-question fragment. On success it goes back to the first
 * question and first option and shows that question; on error it reports a network-error page
 * state.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.main.chat.model.TacitQuestionModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

class TacitQuestionListCallback implements IDataCallBack<List<TacitQuestionModel>> {
    final TacitQuestionFragment fragment;

    TacitQuestionListCallback(TacitQuestionFragment tacitQuestionFragment) {
        this.fragment = tacitQuestionFragment;
    }

    @Override
    public void onSuccess(@Nullable List<TacitQuestionModel> list) {
        // A null list keeps the questions the fragment already had, but the indices are still
        // reset and the current question is still shown.
        if (list != null) {
            this.fragment.questions = list;
        }
        this.fragment.optionIndex = 0;
        this.fragment.questionIndex = 0;
        this.fragment.showCurrentQuestion();
    }

    @Override
    public void onError(int i, String str) {
        this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
    }
}
