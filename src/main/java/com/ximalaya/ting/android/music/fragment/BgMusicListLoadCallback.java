/*
 * Applies one page of background-music results to BgMusicListFragment. On page 1 it stops the
 * loading animation and installs the real adapter. A null or empty result shows the no-content
 * state. Otherwise it sets the total-count label: page 1 replaces the list, later pages append,
 * and hasMore depends on pageNo against the total page count. Errors clear the list, show the
 * network-error state, restore the adapter and stop paging.
 */
package com.ximalaya.ting.android.music.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.music.data.model.BgMusicRespList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;

class BgMusicListLoadCallback implements IDataCallBack<BgMusicRespList> {
    final BgMusicListFragment fragment;

    BgMusicListLoadCallback(BgMusicListFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onSuccess(@Nullable BgMusicRespList object) {
        // This runs before any canUpdateUi check, so the adapter swap on page 1 happens even when
        // the UI can't be updated.
        if (fragment.pageNo == 1) {
            fragment.loadingAdapter.stopAnimation();
            fragment.listView.setAdapter(fragment.adapter);
        }

        // A null response, a null list and an empty list are all treated as no content. The list
        // is cleared even when a later page comes back empty.
        if (object == null || object.getMusics() == null || object.getMusics().size() == 0) {
            if (fragment.canUpdateUi()) {
                fragment.adapter.setListData(new ArrayList<>());
                fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            }
            return;
        }

        if (!fragment.canUpdateUi()) {
            return;
        }


        fragment.subCategoryNameView.setText("共" + object.getTotalCount() + "首");
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);

        if (fragment.pageNo == 1) {
            fragment.adapter.setListData(object.getMusics());
        } else {
            fragment.adapter.addListData(object.getMusics());
        }
        // Example with totalPage 3: pageNo 1 and 2 keep hasMore true, while pageNo 3 turns it off
        // and shows the footer text. A pageNo above the total also counts as the last page.
        if (fragment.pageNo >= object.getTotalPage()) {// 最后一页
            fragment.listView.setHasMore(false);
            fragment.listView.setFootViewText("已经到底了~");
        } else {
            fragment.listView.setHasMore(true);
        }

        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }

        // On error the list is emptied whatever page was loading, and setHasMore(false) stops
        // further paging.
        fragment.adapter.setListData(new ArrayList<>());
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        if (fragment.loadingAdapter != null) {
            fragment.loadingAdapter.stopAnimation();
        }
        fragment.listView.setAdapter(fragment.adapter);
        fragment.listView.setHasMore(false);
    }
}
