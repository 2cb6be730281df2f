/*
 * Returns the ret code that SimpleJsonUtil.parseRet reads from the response body, leaving any data
 * payload in the body unread.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.g.SimpleJsonUtil;

final class ModifyDescriptionCallBack implements CommonRequestM.IRequestCallBack<Integer> {
    ModifyDescriptionCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public Integer success(String str) {
        return Integer.valueOf(SimpleJsonUtil.parseRet(str));
    }
}
