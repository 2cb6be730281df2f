/*
 * Passes a successful search response, possibly null, straight to
 * GifSearchFragment.handleSearchResult; errors are ignored, so the fragment gets no call on
 * failure.
 */
package com.ximalaya.ting.android.gif;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.gif.model.IXmGifList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class GifSearchResultCallback implements IDataCallBack<IXmGifList> {

    final GifSearchFragment fragment;

    GifSearchResultCallback(GifSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable IXmGifList ixmGifList) {
        fragment.handleSearchResult(ixmGifList);
    }

    @Override
    public void onError(int i, String s) {
    }
}
