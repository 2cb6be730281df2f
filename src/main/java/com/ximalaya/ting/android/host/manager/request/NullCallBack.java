/*
 * Discards the response body and always yields a null Void result, so callers learn only that the
 * request completed.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;

class NullCallBack implements IRequestCallBack<Void>{
    final CommonRequestM requestManager;
    NullCallBack(CommonRequestM requestManager) {
        this.requestManager = requestManager;
    }
    public Void success(String response) throws Exception {
        return null;
    }
}
