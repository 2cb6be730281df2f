/*
 * Delivers one load-more page of another user's fans to OtherUserFansFragment, using the
 * requestTime field inherited from FansFragment. A reply is applied only when its captured request
 * time still equals that field, so a newer loadMore turns older replies into no-ops. A success
 * goes to onPageLoaded with the captured page, and a failure goes to onLoadError.
 */
package com.ximalaya.ting.android.main.space.setting.fans;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class OtherUserFansPageCallback implements IDataCallBack<CommonUserModel.FriendList> {

    final FansFragment.OtherUserFansFragment fragment;

    final long requestTime;
    final int page;

    OtherUserFansPageCallback(FansFragment.OtherUserFansFragment fragment, long requestTime, int page) {
        this.fragment = fragment;
        this.requestTime = requestTime;
        this.page = page;
    }

    @Override
    public void onSuccess(@Nullable CommonUserModel.FriendList list) {
        if (requestTime != fragment.requestTime) {
            return;
        }

        fragment.onPageLoaded(list, page);
    }

    @Override
    public void onError(int code, String message) {
        if (requestTime != fragment.requestTime) {
            return;
        }
        fragment.onLoadError(code, message);
    }
}
