/*
 * Receives a refresh of the mutual-like cards: the result, which may be null, goes to
 * refreshCardList, and a failure's code and message go to showRefreshError.
 */
package com.ximalaya.ting.android.sea.fragment.likebox;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.LikeBoxCardList;

class LikeEachOtherPageCallback implements IDataCallBack<LikeBoxCardList> {
    final LikeEachOtherFragment fragment;

    LikeEachOtherPageCallback(LikeEachOtherFragment instance) {
        super();
        fragment = instance;
    }

    @Override
    public void onSuccess(@Nullable LikeBoxCardList object) {
        fragment.refreshCardList(object);
    }

    @Override
    public void onError(int code, String message) {
        fragment.showRefreshError(code, message);
    }
}
