/*
 * Receives one page of the friend list and passes it to FriendFragment only if it answers the
 * latest request. The request's timestamp is captured at construction and compared with
 * fragment.lastRequestTime, so replies to superseded requests are dropped.
 */
package com.ximalaya.ting.android.main.space.setting;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class MyFriendPageCallback implements IDataCallBack<CommonUserModel.FriendList> {

    final FriendFragment fragment;
    final long requestTime;
    final int page;

    MyFriendPageCallback(FriendFragment fragment, long requestTime, int page) {
        this.fragment = fragment;
        this.requestTime = requestTime;
        this.page = page;
    }

    @Override public void onSuccess(@Nullable CommonUserModel.FriendList list) {
        if (requestTime != fragment.lastRequestTime) {
            return;
        }
        // The page counter advances before onListLoaded runs, and only on a current success; a
        // failure leaves it unchanged.
        fragment.pageNumber++;
        fragment.onListLoaded(list, page);
    }

    @Override public void onError(int code, String message) {
        if (requestTime != fragment.lastRequestTime) {
            return;
        }
        fragment.showLoadFailure(code, message);
    }
}
