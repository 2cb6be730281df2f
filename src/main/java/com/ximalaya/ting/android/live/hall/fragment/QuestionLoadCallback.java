/*
 * Receives one page of questions for the question list fragment and works directly on its state:
 * the isRefreshing and isLoadingMore flags, the questions list, pageNum, the adapter and the pull
 * list. A success appends the page, advances pageNum and tells the list whether more may follow.
 * An error only clears the flags, and shows the error page when no questions are listed.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.hall.entity.Question;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

/**
 * One page (20) of questions: added to the list, and the next page is asked for when this one was
 * full. The listener learns whether it was a refresh or a load-more.
 */
class QuestionLoadCallback implements IDataCallBack<List<Question>> {
    /**
     * A page of this size or larger means another page may follow.
     */
    static final int PAGE_SIZE = 20;

    final EntHallQuestionListFragment fragment;

    QuestionLoadCallback(EntHallQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable List<Question> page) {
        // Read before the flags are cleared, so the listener can be told which kind of load
        // finished.
        boolean isLoadMore = fragment.isLoadingMore;
        // Both flags are cleared before the canUpdateUi check, so a late answer still resets them.
        fragment.isRefreshing = false;
        fragment.isLoadingMore = false;
        if (!fragment.canUpdateUi()) {
            return;
        }
        // For example, 20 questions sets hasMore and 19 ends loading. pageNum advances only when
        // the page had items, so an empty or null answer leaves it as it was.
        boolean hasMore = page != null && page.size() >= PAGE_SIZE;
        if (page != null && !page.isEmpty()) {
            fragment.questions.addAll(page);
            fragment.pageNum++;
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.recyclerList.onRefreshComplete(hasMore);
        fragment.onPageLoadingCompleted(fragment.questions.isEmpty()
                ? BaseFragment.LoadCompleteType.NOCONTENT : BaseFragment.LoadCompleteType.OK);
        if (fragment.questionListener != null) {
            fragment.questionListener.onDataUpdate(isLoadMore);
        }
    }

    @Override
    public void onError(int code, String message) {
        fragment.isRefreshing = false;
        fragment.isLoadingMore = false;
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.recyclerList.onRefreshComplete(false);
        if (fragment.questions.isEmpty()) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }
    }
}
