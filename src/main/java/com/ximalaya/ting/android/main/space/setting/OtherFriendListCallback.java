/*
 * Passes a friend list response to OtherUserFriendFragment: a success, possibly null, goes to
 * showListAfterAnimation and an error goes to onRefreshError. Unlike FriendPageCallback, it does
 * not compare any request value before delivering.
 */
package com.ximalaya.ting.android.main.space.setting;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class OtherFriendListCallback  implements IDataCallBack<CommonUserModel.FriendList> {
    final FriendFragment.OtherUserFriendFragment fragment;

    OtherFriendListCallback(FriendFragment.OtherUserFriendFragment fragment )
    {
        this.fragment = fragment;
    }


    /**
     * 接口请求成功的回调方法
     *
     * @param object 返回的对象
     */
    public void onSuccess( @Nullable CommonUserModel.FriendList object )
    {
        fragment.showListAfterAnimation(object);
    }

    @Override
    public void onError(int i, String s) {
        fragment.onRefreshError(i, s);
    }
}
