/*
 * Forwards the result of a hot GIF list request to HotGifFragment: a success, possibly null, goes
 * to showGifList and a failure's code and message go to onLoadError.
 */
package com.ximalaya.ting.android.gif;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.gif.model.IXmGifList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 热门gif列表回调
 */
class HotGifLoadCallback implements IDataCallBack<IXmGifList> {

    final HotGifFragment fragment;

    HotGifLoadCallback(HotGifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable IXmGifList ixmGifList) {
        fragment.showGifList(ixmGifList);
    }

    @Override
    public void onError(int i, String s) {
        fragment.onLoadError(i, s);
    }
}
