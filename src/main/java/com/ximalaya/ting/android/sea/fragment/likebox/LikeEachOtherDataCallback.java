/*
 * Receives a load-more page of mutual-like cards: the result, which may be null, goes to
 * appendCardList, and a failure's code and message go to showLoadMoreError.
 */
package com.ximalaya.ting.android.sea.fragment.likebox;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.LikeBoxCardList;

class LikeEachOtherDataCallback implements IDataCallBack<LikeBoxCardList> {
    final LikeEachOtherFragment fragment;

    LikeEachOtherDataCallback(LikeEachOtherFragment instance) {
        super();
        fragment = instance;
    }

    @Override
    public void onSuccess(@Nullable LikeBoxCardList object) {
        fragment.appendCardList(object);
    }

    @Override
    public void onError(int code, String message) {
        fragment.showLoadMoreError(code, message);
    }
}
