/*
 * Turns the raw response text of the complaint-reasons request into a ComplaintItemList through
 * ComplaintItemList.fromJson, letting any exception it throws propagate.
 */
package com.ximalaya.ting.android.main.complaint;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class ComplaintReasonsCallback implements CommonRequestM.IRequestCallBack<ComplaintItemList> {
    @Override
    public ComplaintItemList success(String s) throws Exception {
        return ComplaintItemList.fromJson(s);
    }
}
