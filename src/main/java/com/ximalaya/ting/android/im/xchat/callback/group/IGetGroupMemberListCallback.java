package com.ximalaya.ting.android.im.xchat.callback.group;

import com.ximalaya.ting.android.im.xchat.model.group.IMGroupMemberInfo;

import java.util.List;

/**
 * Result of a group member list query.
 */
public interface IGetGroupMemberListCallback {
    void onSuccess(List<IMGroupMemberInfo> memberInfoList);

    void onFail(int errCode, String errMsg);
}
