/*
 * Request callback that delegates parsing of the response body to NewDynamicDetailContent.parse,
 * returning its result and letting any thrown exception reach the request layer.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.dynamic.NewDynamicDetailContent;

final class DynamicDetailCallBack implements CommonRequestM.IRequestCallBack<NewDynamicDetailContent> {
    DynamicDetailCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public NewDynamicDetailContent success(String str) throws Exception {
        return NewDynamicDetailContent.parse(str);
    }
}
