/*
 * Acts as an identity converter: the response string given to success is returned as the result
 * without change.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;

final class ReturnStringCallBack implements IRequestCallBack<String> {
    @Override
    public String success(String response) throws Exception {
        return response;
    }
}
