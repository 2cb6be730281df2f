/*
 * Handles the response to a full reload of the voice card list. On success it first re-enables
 * load-more, releases the playing voice player and clears the saved per-card states. With cards,
 * it replaces the adapter's data, marks the page loaded and posts a RefreshTaskRunnable; without
 * cards, it shows the no-content state. An error ends the refresh with a delay of 200 and shows
 * the network error state.
 */
package com.ximalaya.ting.android.sea.fragment.voicefans;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.action.RecyclerScrollManager;
import com.ximalaya.ting.android.sea.model.LikeCard;
import com.ximalaya.ting.android.sea.model.LikeCardList;
import com.ximalaya.ting.android.sea.view.voicefans.VoiceCardLayout;

import java.util.List;

class RefreshCardsCallback implements IDataCallBack<LikeCardList> {

    final VoiceFansCardListFragment fragment;

    RefreshCardsCallback(VoiceFansCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable LikeCardList likeCardList) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.refreshView.setEnableLoadMore(true);
        VoiceCardLayout.releasePlayingPlayer();
        RecyclerScrollManager.getInstance().clearStates();
        if (likeCardList != null && likeCardList.voiceCards != null && likeCardList.voiceCards.size() > 0) {
            // A last page ends the refresh at once; when more pages follow, the refresh ends with
            // a delay of 200.
            if (!likeCardList.hasMore) {
                fragment.refreshView.finishRefresh();
            } else {
                fragment.refreshView.finishRefresh(200);
            }
            List<LikeCard> cards = likeCardList.voiceCards;

            fragment.cardAdapter.setDataList(cards);
            fragment.cardAdapter.notifyDataSetChanged();

            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);

            // Posted so the task runs later through the recycler view's queue, after the data
            // change above rather than inside this callback.
            fragment.recyclerView.post(new RefreshTaskRunnable(RefreshCardsCallback.this));

        } else {
            fragment.refreshView.finishRefresh();
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            // Load-more is turned off only when no cards are shown at all; earlier cards still in
            // the adapter keep it on.
            if (fragment.cardAdapter == null || fragment.cardAdapter.getItemCount() <= 0) {
                fragment.refreshView.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.refreshView.finishRefresh(200);
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
    }
}
