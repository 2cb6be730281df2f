/*
 * Parser that logs the response body under the XdcsPostManager tag and then returns it unchanged.
 * XdcsPostTask creates one for each post.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class XdcsPostLogCallBack implements CommonRequestM.IRequestCallBack<String> {
    final XdcsPostTask manager;

    XdcsPostLogCallBack(XdcsPostTask xdcsPostTask) {
        this.manager = xdcsPostTask;
    }

    @Override
    public String success(String str) throws Exception {
        XmLogger2.log("XdcsPostManager", "call post content " + str);
        return str;
    }
}
