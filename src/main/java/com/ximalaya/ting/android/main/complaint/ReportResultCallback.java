/*
 * Converts the report-submission response text into the Integer handed to the caller by running
 * SimpleJsonUtil.parseRet on the whole body, and any exception it throws propagates out of
 * success.
 */
package com.ximalaya.ting.android.main.complaint;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.g.SimpleJsonUtil;

final class ReportResultCallback implements CommonRequestM.IRequestCallBack<Integer>{
    @Override
    public Integer success(String json) throws Exception {
        return SimpleJsonUtil.parseRet(json);
    }
}
