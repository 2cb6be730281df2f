/*
 * Forwards the first-page fans result to FansFragment: a list, which may be null, goes to
 * onDataLoaded, and a failure goes to onRefreshError. The callback carries no request timestamp,
 * so every reply is applied.
 */
package com.ximalaya.ting.android.main.space.setting.fans;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FansListCallback implements IDataCallBack<CommonUserModel.FriendList> {

    final FansFragment fragment;

    FansListCallback(FansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable CommonUserModel.FriendList list) {
        fragment.onDataLoaded(list);
    }

    @Override
    public void onError(int code, String message) {
        fragment.onRefreshError(code, message);
    }
}
