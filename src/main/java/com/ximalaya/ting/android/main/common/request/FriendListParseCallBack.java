/*
 * Request callback that returns CommonUserModel.FriendList.parse applied to the raw response body;
 * exceptions from parsing are not caught here but passed to the request layer.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;

final class FriendListParseCallBack implements CommonRequestM.IRequestCallBack<CommonUserModel.FriendList> {
    FriendListParseCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public CommonUserModel.FriendList success(String str) throws Exception {
        return CommonUserModel.FriendList.parse(str);
    }
}
