/*
 * Delivers one load-more page of the current user's fans to FansFragment. The request time and
 * page index are fixed at construction. A reply whose time differs from fragment.requestTime
 * belongs to a superseded loadMore and is dropped; otherwise a success goes to onPageLoaded and a
 * failure to onLoadError.
 */
package com.ximalaya.ting.android.main.space.setting.fans;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FansPageCallback implements IDataCallBack<CommonUserModel.FriendList> {
    final FansFragment fragment;
    final long requestTime;
    final int page;

    FansPageCallback(FansFragment fragment, long requestTime, int page) {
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
