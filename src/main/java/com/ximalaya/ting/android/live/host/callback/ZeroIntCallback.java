/*
 * Ignores the response body and always returns 0.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class ZeroIntCallback implements CommonRequestM.IRequestCallBack<Integer> {
    @Override
    public Integer success(String response) {
        return 0;
    }
}
