/*
 * Parser that passes the response body through as its String result; success neither reads nor
 * changes it.
 */
package com.ximalaya.ting.android.host.manager.request;

class XdcsRawCallBack implements CommonRequestM.IRequestCallBack<String> {
    final XdcsPostManager manager;

    XdcsRawCallBack(XdcsPostManager xdcsPostManager) {
        this.manager = xdcsPostManager;
    }

    @Override
    public String success(String str) throws Exception {
        return str;
    }
}
