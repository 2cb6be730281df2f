/*
 * Used by getOtherUserFansList to turn the response text into a CommonUserModel.FriendList through
 * its static parse; exceptions from parsing propagate out of success.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;

final class FriendListParser implements CommonRequestM.IRequestCallBack<CommonUserModel.FriendList> {
    FriendListParser() {
    }

    @Override
    public CommonUserModel.FriendList success(String response) throws Exception {
        return CommonUserModel.FriendList.parse(response);
    }
}
