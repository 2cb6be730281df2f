/*
 * Handles the response for the next page of voice cards. An empty page, or one that reports no
 * more, ends load-more with no more data, and any cards are appended to the fragment's adapter. An
 * error shows a toast with the code and message and ends load-more without the no-more-data mark.
 */
package com.ximalaya.ting.android.sea.fragment.voicefans;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.LikeCardList;

class LoadMoreCardsCallback implements IDataCallBack<LikeCardList> {

    final VoiceFansCardListFragment fragment;

    LoadMoreCardsCallback(VoiceFansCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable LikeCardList likeCardList) {
        // Results that arrive after the fragment can no longer update its UI are ignored, here and
        // in onError.
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (likeCardList == null || likeCardList.voiceCards == null || likeCardList.voiceCards.size() <= 0) {
            fragment.refreshView.finishLoadMoreWithNoMoreData();
        } else {
            if (likeCardList.hasMore) {
                fragment.refreshView.finishLoadMore();
            } else {
                fragment.refreshView.finishLoadMoreWithNoMoreData();
            }
            fragment.cardAdapter.appendList(likeCardList.voiceCards);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showToast("更多卡片请求失败:" + errorCode + "-" + errorMsg);
        fragment.refreshView.finishLoadMore();
    }
}
