package com.ximalaya.ting.android.live.hall.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;

/**
 * Shows the empty state when the list is emptied, and the list again when it has questions.
 */
class QuestionAdapterObserver extends RecyclerView.AdapterDataObserver {

    final EntHallQuestionListFragment fragment;

    QuestionAdapterObserver(EntHallQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        if (fragment.canUpdateUi() && !fragment.isRefreshing && !fragment.isLoadingMore) {
            fragment.onPageLoadingCompleted(fragment.hasQuestions()
                    ? BaseFragment.LoadCompleteType.OK : BaseFragment.LoadCompleteType.NOCONTENT);
        }
    }
}
