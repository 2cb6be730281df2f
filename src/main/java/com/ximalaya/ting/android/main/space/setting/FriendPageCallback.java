/*
 * Delivers one page of another user's friend list to OtherUserFriendFragment. onSuccess passes the
 * list and its page number on only while userId equals the fragment's lastRequestTime, so other
 * responses are dropped. onError always reports the failure, with no such check.
 */
package com.ximalaya.ting.android.main.space.setting;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FriendPageCallback implements IDataCallBack<CommonUserModel.FriendList> {
    final FriendFragment.OtherUserFriendFragment fragment;
    final long userId;
    final int page;

    FriendPageCallback(FriendFragment.OtherUserFriendFragment fragment, long userId, int page )
    {
        this.fragment = fragment;
        this.userId = userId;
        this.page = page;
    }


    /**
     * 接口请求成功的回调方法
     *
     * @param object 返回的对象
     */
    @Override
    public void onSuccess( @Nullable CommonUserModel.FriendList object )
    {
        if ( this.userId != fragment.lastRequestTime )
        {
            return;
        }
        fragment.onListLoaded(object, page);
    }

    @Override
    public void onError(int code, String message) {
        fragment.showLoadFailure(code, message);
    }


}
