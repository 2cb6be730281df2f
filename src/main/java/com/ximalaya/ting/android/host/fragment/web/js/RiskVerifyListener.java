/*
 * Continues a voice upload after a risk check. On success it calls uploadVoiceAsync with the local
 * id and URL stored on the owner. On cancel it reports the tip through the named error callback.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.host.util.RiskManageUtil;

class RiskVerifyListener implements RiskManageUtil.RiskManageVerifyListener {
    final JsAudioModule owner;
    final String callbackName;

    RiskVerifyListener(JsAudioModule owner , String callbackName) {
        this.owner = owner;
        this.callbackName = callbackName;
    }

    @Override
    public void onVerifySuccess() {
        owner.uploadVoiceAsync(owner.uploadLocalId, callbackName, owner.uploadUrl);
    }

    @Override
    public void onVerifyFail(int errorCode, String errorTip) {

    }

    @Override
    public void onVerifyCancle(int errorCode, String errorTip) {
        owner.sendErrorCallback(callbackName, errorTip);
    }
}
