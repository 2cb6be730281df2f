/*
 * Hands the raw response string straight back with no parsing, so empty or malformed bodies pass
 * through untouched.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;

final class PassthroughCallBack implements IRequestCallBack<String> {

    @Override
    public String success(String response) throws Exception {
        return response;
    }
}
