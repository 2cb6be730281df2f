/*
 * Passes the first-page reply for another user's fans to the fragment's shared handlers:
 * onDataLoaded on success and onRefreshError on failure. Unlike FansListCallback, it first checks
 * canUpdateUi and drops the reply when that check is false.
 */
package com.ximalaya.ting.android.main.space.setting.fans;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class OtherUserFansListCallback implements IDataCallBack<CommonUserModel.FriendList> {
    final FansFragment.OtherUserFansFragment fragment;


    OtherUserFansListCallback(FansFragment.OtherUserFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable CommonUserModel.FriendList list) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.onDataLoaded(list);
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.onRefreshError(code, message);
    }

}
