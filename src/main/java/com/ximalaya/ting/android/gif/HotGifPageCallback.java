/*
 * Forwards another page of hot GIFs to HotGifFragment: a success, possibly null, is appended
 * through appendGifList, and a failure goes to onRefreshError with its code and message.
 */
package com.ximalaya.ting.android.gif;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.gif.model.IXmGifList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class HotGifPageCallback implements IDataCallBack<IXmGifList> {
    final HotGifFragment fragment;

    HotGifPageCallback(HotGifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable IXmGifList ixmGifList) {
        fragment.appendGifList(ixmGifList);
    }

    @Override
    public void onError(int i, String s) {
        fragment.onRefreshError(i, s);
    }
}
