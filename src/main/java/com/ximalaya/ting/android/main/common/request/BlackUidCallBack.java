/*
 * Reads the ret code from the response body. When the code is 0, it records the uid given at
 * construction through MainPageRegistry's main function object, so local state reflects the
 * change. The code is returned in either case.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.SafeValueUtil;
import com.ximalaya.ting.android.host.util.g.SimpleJsonUtil;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;

final class BlackUidCallBack implements CommonRequestM.IRequestCallBack<Integer> {
    final long uid;

    BlackUidCallBack(long uid) {
        this.uid = uid;
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public Integer success(String str) throws Exception {
        Integer valueOf = Integer.valueOf(SimpleJsonUtil.parseRet(str));
        if (SafeValueUtil.unboxIntOrDefault(valueOf) == 0) {
            MainPageRegistry.getInstance().getMainFunc().markBlackUid(this.uid);
        }
        return valueOf;
    }
}
