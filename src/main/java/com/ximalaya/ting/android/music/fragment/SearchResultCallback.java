/*
 * Handles one page of background-music search results for AddBgMusicFragmentNew: it sets the
 * has-more state, adds a header on page 1, and appends the sounds. It then records a tracking
 * event with the result ids. Empty or failed pages show the no-more state instead.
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
import java.util.Iterator;
import java.util.List;

class SearchResultCallback implements IDataCallBack<BgMusicRespList> {
    final SearchReadyHandler outer;

    SearchResultCallback(SearchReadyHandler handler) {
        this.outer = handler;
    }

    @Override
    public void onSuccess(@Nullable BgMusicRespList respList) {
        // Replies that arrive after the fragment can no longer update its UI are dropped.
        if (!outer.fragment.canUpdateUi()) {
            return;
        }

        if (respList != null && respList.getMusics() != null && respList.getMusics().size() != 0) {
            // If the page is at or past totalPage, for example page 3 of 3, loading more stops and
            // the end text is shown.
            if (outer.fragment.searchPageId >= respList.getTotalPage()) {
                outer.fragment.searchListView.setHasMore(false);
                outer.fragment.searchListView.setFootViewText("已经到底了~");
            } else {
                outer.fragment.searchListView.setHasMore(true);
            }

            List items = new ArrayList();
            // Only the first page gets a header item carrying the total count, placed before the
            // music rows.
            if (outer.fragment.searchPageId == 1) {
                items.add(new SearchMusicAdapter.CategoryItem(0, respList.getTotalCount()));
            }

            items.addAll(respList.getMusics());
            outer.fragment.appendSearchItems(items);
            outer.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            // The result ids are joined with commas, for example 11,12,13, for the tracking event.
            StringBuilder idBuilder = new StringBuilder();
            Iterator iterator = respList.getMusics().iterator();

            while (iterator.hasNext()) {
                BgSound sound = (BgSound) iterator.next();
                if (idBuilder.length() > 0) {
                    idBuilder.append(",");
                }

                idBuilder.append(sound.id);
            }

            (new UserTracking()).setItem("配乐搜索结果页").setId(5560L).setInput(outer.fragment.searchKeyword + "").setBackgroundId(idBuilder.toString()).setSrcChannel(outer.fragment.getCategoryChannel()).statIting("viewItem");
        } else {
            outer.fragment.showNoMoreResults();
            // Empty first pages add to emptyResultCount, and the no-content state is shown only
            // when the count reaches exactly 2. The counter lives on the fragment and is not reset
            // here.
            if (outer.fragment.searchPageId == 1) {
                ++outer.fragment.emptyResultCount;
                if (outer.fragment.emptyResultCount == 2) {
                    outer.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                }
            }
        }

    }

    @Override
    public void onError(int code, String message) {
        // An error ends loading and shows a network toast, but leaves the page state unchanged.
        outer.fragment.showNoMoreResults();
        CustomToast.showFailToast("当前网络断开或异常，请检查网络");
    }
}
