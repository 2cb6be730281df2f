/*
 * Each outcome first clears the fragment's requesting flag and stops if the UI can no longer be
 * updated. An empty result shows the no-content state only when no GIFs are already listed, a
 * failure clears suggestions and shows the network error page, and a non-empty result is handed to
 * GifSearchResultPostRunnable.
 */
package com.ximalaya.ting.android.gif;

import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.gif.model.IXmGifList;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 根据关键词请求gif结果回调
 */
class GifSearchLoadCallback implements IDataCallBack<IXmGifList> {

    final GifSearchFragment fragment;

    GifSearchLoadCallback(GifSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable IXmGifList ixmGifList) {
        // Cleared before the UI check so the flag never stays set after a reply arrives.
        fragment.requesting = false;
        if (!fragment.canUpdateUi()) {return;}

        if (ixmGifList == null || ixmGifList.size() <= 0) {
            if (fragment.gifList == null || fragment.gifList.size() <= 0) {
                fragment.suggestAdapter.showNoContent();
                fragment.suggestList.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Shows the results 600 ms later on the main thread; the runnable checks canUpdateUi again
        // because the fragment may be gone by then.
        ThreadUtil.postMainDelayed(new GifSearchResultPostRunnable(this, ixmGifList), 600L);
    }

    @Override
    public void onError(int i, String s) {
        fragment.requesting = false;
        if (!fragment.canUpdateUi()) {return;}

        fragment.clearSuggestions();
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
    }
}
