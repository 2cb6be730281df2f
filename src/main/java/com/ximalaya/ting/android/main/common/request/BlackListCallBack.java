/*
 * Request callback that delegates parsing of the response body to BlackListModel.BlackList.parse,
 * returning its result and letting any exception reach the request layer.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.setting.BlackListModel;

final class BlackListCallBack implements CommonRequestM.IRequestCallBack<BlackListModel.BlackList> {
    BlackListCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public BlackListModel.BlackList success(String str) throws Exception {
        return BlackListModel.BlackList.parse(str);
    }
}
