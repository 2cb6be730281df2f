/*
 * Reacts to the ranking list's start-quiz button. With a content id it opens a new answer page
 * with a cover; otherwise, with a paper id, it closes the ranking page with a true result.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.dynamic.adapter.answer.RankingListAdapter;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;

// 点击参加测试按钮的回调
class RankingListStartQuizListener implements RankingListAdapter.IStartQuizListener {
    final RankingListFragment fragment;

    RankingListStartQuizListener(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startQuiz() {
        if (fragment.contentId != 0L) { // 打开测试页
            FragmentNavigator.startFragmentWithCover(MainPageRegistry.getInstance().getMainPage().newAnswerFragment(fragment.contentId));
        } else if (fragment.paperId != 0L) {
            fragment.setFinishCallBackData(true);
            fragment.finishFragment();
        }
    }
}
