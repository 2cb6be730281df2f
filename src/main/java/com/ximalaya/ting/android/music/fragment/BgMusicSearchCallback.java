/*
 * Handles one page of background-music search results for AddBgMusicFragment. An empty page ends
 * the search. A non-empty page sets the list's has-more state from the total page count, adds a
 * header with the total count on page 1, appends the sounds and marks loading done. It then logs
 * the keyword and the returned ids. An error ends the search and shows a network failure toast.
 */
package com.ximalaya.ting.android.music.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.music.adapter.SearchMusicAdapter;
import com.ximalaya.ting.android.music.data.model.BgMusicRespList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.List;

class BgMusicSearchCallback implements IDataCallBack<BgMusicRespList> {
    final BgMusicSearchRequester requester;

    BgMusicSearchCallback(BgMusicSearchRequester bgMusicSearchRequester) {
        this.requester = bgMusicSearchRequester;
    }

    @Override
    public void onSuccess(@Nullable BgMusicRespList bgMusicRespList) {
        if (this.requester.fragment.canUpdateUi()) {
            if (bgMusicRespList == null || bgMusicRespList.getMusics() == null || bgMusicRespList.getMusics().size() == 0) {
                this.requester.fragment.onSearchFinished();
                // Only empty first pages increase emptyResultCount. The no-content state is shown
                // only when the count equals 2, so it appears on the second such result and not on
                // a third.
                if (this.requester.fragment.searchPageId == 1) {
                    AddBgMusicFragment bgMusicSearchCallback = this.requester.fragment;
                    bgMusicSearchCallback.emptyResultCount++;
                    if (this.requester.fragment.emptyResultCount == 2) {
                        this.requester.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                        return;
                    }
                    return;
                }
                return;
            }
            // For example, page 3 of 3 turns paging off and shows the end-of-list footer, while
            // page 2 of 3 keeps it on.
            if (this.requester.fragment.searchPageId >= bgMusicRespList.getTotalPage()) {
                this.requester.fragment.searchListView.setHasMore(false);
                this.requester.fragment.searchListView.setFootViewText("已经到底了~");
            } else {
                this.requester.fragment.searchListView.setHasMore(true);
            }
            List arrayList = new ArrayList();
            // The header item goes only at the start of the first page, so later pages append
            // sounds alone.
            if (this.requester.fragment.searchPageId == 1) {
                arrayList.add(new SearchMusicAdapter.CategoryItem(0, bgMusicRespList.getTotalCount()));
            }
            arrayList.addAll(bgMusicRespList.getMusics());
            this.requester.fragment.addSearchResults(arrayList);
            this.requester.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            StringBuilder stringBuilder = new StringBuilder();
            for (BgSound bgSound : bgMusicRespList.getMusics()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(bgSound.id);
            }
            // The keyword is concatenated onto an empty string, so a null keyword is logged as
            // "null".
            new UserTracking().setItem("配乐搜索结果页").setId(5560L).setInput("" + this.requester.fragment.searchKeyword).setBackgroundId(stringBuilder.toString()).setSrcChannel(this.requester.fragment.getModeStatName()).statIting("viewItem");
        }
    }

    @Override
    public void onError(int i, String str) {
        // Unlike onSuccess, this runs without checking canUpdateUi.
        this.requester.fragment.onSearchFinished();
        CustomToast.showFailToast("当前网络断开或异常，请检查网络");
    }
}
