/*
 * Turns the auth-login response into a YouzanAuthModel. It logs the raw body, then passes it to
 * CommonRequestM for parsing.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.YouzanAuthModel;
import com.ximalaya.ting.android.xmutil.XmLogger2;

final class YouzanAuthLoginCallBack implements CommonRequestM.IRequestCallBack<YouzanAuthModel> {
    @Override
    public YouzanAuthModel success(String content) throws Exception {
        // The whole body is logged before parsing, whatever it contains.
        XmLogger2.log("CommonRequestM", "getYouzanAuthInfoLogin: " + content);
        return CommonRequestM.onYouzanAuthModelGot(content);
    }
}
