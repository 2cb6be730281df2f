/*
 * Builds an OperationInfo from the whole reply body. Exceptions from the constructor are not
 * caught.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.ad.data.OperationInfo;

final class OperationInfoCallback implements CommonRequestM.IRequestCallBack<OperationInfo> {

    public OperationInfo success(String s) {
        return new OperationInfo(s);
    }
}
