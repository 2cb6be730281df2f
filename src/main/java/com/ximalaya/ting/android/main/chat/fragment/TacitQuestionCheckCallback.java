/*
 * Records which option the user checks in the tacit-question option list by storing its index on
 * the fragment, replacing any earlier choice.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.main.chat.adapter.TacitQuestionOptionAdapter;

class TacitQuestionCheckCallback implements TacitQuestionOptionAdapter.OnCheckCallback {
    final TacitQuestionFragment fragment;

    TacitQuestionCheckCallback(TacitQuestionFragment tacitQuestionFragment) {
        this.fragment = tacitQuestionFragment;
    }

    @Override
    public void onChecked(int i) {
        this.fragment.optionIndex = i;
    }
}
