package com.ximalaya.ting.android.im.xchat.callback.group;

import com.ximalaya.ting.android.im.xchat.model.group.IMGroupMemberInfo;

/**
 * Result of one group member's query.
 */
public interface IGetSingleGroupMemberCallback {
    void onSuccess(IMGroupMemberInfo memberInfo);

    void onFail(int errCode, String errMsg);
}
