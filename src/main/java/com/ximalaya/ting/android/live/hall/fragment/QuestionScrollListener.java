package com.ximalaya.ting.android.live.hall.fragment;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells the question listener when a listener (not the anchor) starts dragging the list.
 */
class QuestionScrollListener extends RecyclerView.OnScrollListener {

    final EntHallQuestionListFragment fragment;

    QuestionScrollListener(EntHallQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && fragment.questionListener != null) {
            fragment.questionListener.onScroll();
        }
    }
}
