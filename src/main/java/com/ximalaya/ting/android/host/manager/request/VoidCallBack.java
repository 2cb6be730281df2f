/*
 * Parser for requests whose body is ignored. It returns null for any input and does not throw.
 */
package com.ximalaya.ting.android.host.manager.request;

class VoidCallBack implements CommonRequestM.IRequestCallBack<Void> {
    final CommonRequestM requestManager;

    VoidCallBack(CommonRequestM commonRequestM) {
        this.requestManager = commonRequestM;
    }

    @Override
    public Void success(String str) throws Exception {
        return null;
    }
}
