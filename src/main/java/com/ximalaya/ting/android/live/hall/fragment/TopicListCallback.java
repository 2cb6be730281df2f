/*
 * Receives one page of hot topics for the topic chooser. The fragment's page number decides
 * whether the adapter's list is replaced or extended. isLoading is cleared in both outcomes, and
 * the list's load-more state follows the answer's hasMore flag.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.model.feed.community.HotTopicBean;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * One page of hot topics: page 1 replaces the list, later pages add to it. The page may load again
 * either way.
 */
class TopicListCallback implements IDataCallBack<HotTopicBean> {
    final ChooseTopicFragment fragment;

    TopicListCallback(ChooseTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable HotTopicBean bean) {
        fragment.isLoading = false;
        if (!fragment.canUpdateUi()) {
            return;
        }
        // A page of 0 or 1 counts as the first page and clears the old topics; page 2, for
        // example, appends to what is already listed.
        boolean firstPage = fragment.page <= 1;
        if (firstPage) {
            fragment.topicAdapter.getListData().clear();
        }
        if (bean != null && bean.getTopics() != null) {
            fragment.topicAdapter.getListData().addAll(bean.getTopics());
        }
        fragment.topicAdapter.notifyDataSetChanged();
        // A null answer ends further loading.
        fragment.topicList.onRefreshComplete(bean != null && bean.isHasMore());
        fragment.onPageLoadingCompleted(fragment.topicAdapter.getCount() == 0
                ? BaseFragment.LoadCompleteType.NOCONTENT : BaseFragment.LoadCompleteType.OK);
    }

    @Override
    public void onError(int code, String message) {
        fragment.isLoading = false;
        if (!fragment.canUpdateUi()) {
            return;
        }
        // The page number drops by one after a failure, for example from 3 to 2; a page of 1 or
        // less is left as it is.
        if (fragment.page > 1) {
            fragment.page--;
        }
        fragment.topicList.onRefreshComplete(false);
        // Topics already listed stay on screen, and the error page shows only when the adapter is
        // empty.
        if (fragment.topicAdapter.getCount() == 0) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }
    }
}
