package com.ximalaya.ting.android.im.xchat.callback.group;

import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;

import java.util.List;

/**
 * Result of a group list or group details query.
 */
public interface IGetIMGroupListCallback {
    void onSuccess(List<IMGroupInfo> groupInfoList);

    void onFail(int errCode, String errMsg);
}
