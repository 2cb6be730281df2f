/*
 * Returns the body string exactly as received, leaving any parsing to whoever consumes the result.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;

final class RawStringCallBack2 implements IRequestCallBack<String>{

    public String success(String response) throws Exception {
            return response;
    }
}
