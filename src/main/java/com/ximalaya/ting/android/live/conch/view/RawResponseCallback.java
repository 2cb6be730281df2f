/*
 * Request callback that returns the raw response string unchanged. Any JSON parsing is left to the
 * data callback that receives it.
 */
package com.ximalaya.ting.android.live.conch.view;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

class RawResponseCallback implements CommonRequestM.IRequestCallBack<String> {

    final IdentityVerificationDialog dialog;

    RawResponseCallback(IdentityVerificationDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public String success(String str) throws Exception {
        return str;
    }
}
