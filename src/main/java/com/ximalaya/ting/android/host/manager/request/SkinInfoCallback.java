/*
 * Logs the raw response under the Skin tag, then passes the text to SkinInfo.fromJsonStr and
 * returns its result.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.setting.SkinInfo;
import com.ximalaya.ting.android.xmutil.XmLogger2;

final class SkinInfoCallback implements CommonRequestM.IRequestCallBack<SkinInfo> {
    SkinInfoCallback() {
    }

    @Override
    public SkinInfo success(String t) throws Exception {
        XmLogger2.log("Skin", "Get skin info: " + t);
        final SkinInfo info = SkinInfo.fromJsonStr(t);
        return info;
    }
}
