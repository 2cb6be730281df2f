/*
 * Yields the response body as-is; success performs no parsing, so it cannot fail on malformed
 * text.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;

final class TextCallBack2 implements IRequestCallBack<String>{

    @Override
    public String success(String response) throws Exception {
        return response;
    }

}
