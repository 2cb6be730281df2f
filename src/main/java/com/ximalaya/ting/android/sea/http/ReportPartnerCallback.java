/*
 * Reports true for any report response that reaches success(); the body is never read.
 */
package com.ximalaya.ting.android.sea.http;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class ReportPartnerCallback implements CommonRequestM.IRequestCallBack<Boolean> {
    @Override
    public Boolean success(String s) throws Exception {
        return true;
    }
}
