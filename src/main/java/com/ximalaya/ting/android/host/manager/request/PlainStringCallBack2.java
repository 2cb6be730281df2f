/*
 * Returns the unparsed response text as the request result; no validation or conversion is applied
 * to the body.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;

final class PlainStringCallBack2 implements IRequestCallBack<String>{

    @Override
    public String success(String response) throws Exception {

        return response;
    }

}
