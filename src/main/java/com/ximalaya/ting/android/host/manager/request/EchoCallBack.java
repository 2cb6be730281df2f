/*
 * Returns the response body unchanged, so the caller receives the raw string with no parsing or
 * checks.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;

final class EchoCallBack implements IRequestCallBack<String>{

    @Override
    public String success(String response) throws Exception {
        return response;
    }

}
