/*
 * Passes the response string through as the result, holding on to the CommonRequestM it was built
 * with.
 */
package com.ximalaya.ting.android.host.manager.request;

/*package*/ class ManagerStringCallBackV implements CommonRequestM.IRequestCallBack<String> {

    final CommonRequestM manager;

    /*package*/ ManagerStringCallBackV(CommonRequestM commonRequestM) {
        this.manager = commonRequestM;
    }

    @Override
    public String success(String str) throws Exception {
        return str;
    }
}
