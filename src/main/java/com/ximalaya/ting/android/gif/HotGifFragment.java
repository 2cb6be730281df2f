/*
 * Grid of hot GIFs. Refresh loads the first page from offset 0, and load-more continues from the
 * last page's offset, both through GifRequestApi.requestHotGifs. A load error ends load-more and
 * shows the network error page.
 */
package com.ximalaya.ting.android.gif;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.gif.request.GifRequestApi;
import com.ximalaya.ting.android.main.common.R;

public class HotGifFragment extends GifGridFragment {

    @Override
    protected void onLoadError(int code, String message) {
        super.onLoadError(code, message);
        if (!canUpdateUi()) {
            return;
        }
        refreshView.onRefreshComplete(false);
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        int offset = gifList != null ? gifList.getOffset() : 0;
        GifRequestApi.requestHotGifs(offset, new HotGifPageCallback(this));
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_refresh_grid_hot;
    }

    @Override
    protected void loadRefresh() {
        // The base call shows the loading state only while the grid is still empty.
        super.loadRefresh();
        GifRequestApi.requestHotGifs(0, new HotGifLoadCallback(this));
    }
}
