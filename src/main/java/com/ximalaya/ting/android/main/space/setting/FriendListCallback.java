/*
 * Forwards the result of the friend-list request to FriendFragment. A successful list, which may
 * be null, goes to showListAfterAnimation, and an error code and message go to onRefreshError; the
 * class keeps no state except the fragment it reports to.
 */
package com.ximalaya.ting.android.main.space.setting;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FriendListCallback implements IDataCallBack<CommonUserModel.FriendList> {

    final FriendFragment fragment;

    FriendListCallback(FriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onSuccess(@Nullable CommonUserModel.FriendList list) {
        fragment.showListAfterAnimation(list);
    }

    @Override public void onError(int code, String message) {
        fragment.onRefreshError(code, message);
    }
}
