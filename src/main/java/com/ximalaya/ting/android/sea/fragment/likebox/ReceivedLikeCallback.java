/*
 * Feeds the result of a received-likes card request to its fragment: the list, which may be null,
 * goes to updateCardList, and a failure's code and message go to handleLoadFailure.
 */
package com.ximalaya.ting.android.sea.fragment.likebox;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.LikeBoxCardList;

class ReceivedLikeCallback implements IDataCallBack<LikeBoxCardList> {
    final ReceivedLikeFragment fragment;

    ReceivedLikeCallback(ReceivedLikeFragment instance) {
        super();
        fragment = instance;
    }

    @Override
    public void onSuccess(@Nullable LikeBoxCardList object) {
        fragment.updateCardList(object);
    }

    @Override
    public void onError(int code, String message) {
        fragment.handleLoadFailure(code, message);
    }
}
