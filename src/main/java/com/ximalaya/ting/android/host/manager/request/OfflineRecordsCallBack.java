/*
 * Logs the body of an offline-records response and reports true for whatever body it is given,
 * without inspecting the content, so a completed request always counts as success here.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class OfflineRecordsCallBack implements IRequestCallBack<Boolean>{
    final CommonRequestM requestManager;
    OfflineRecordsCallBack(CommonRequestM requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public Boolean success(String response) throws Exception {
        XmLogger2.info("offlineRecords", "" + response);
        return true;
    }

}
