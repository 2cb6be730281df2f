/*
 * Passes the whole reply body to the RestartResult constructor and returns the object, with no
 * exception handling.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.host.data.RestartResult;

final class SuggestRestartLiveCallback implements CommonRequestM.IRequestCallBack<RestartResult> {

    public RestartResult success(String str) {
        return new RestartResult(str);
    }
}
