/*
 * Observes responses for one app id and, for the launch-mini-program response type, logs the
 * returned extra message when the launch succeeded. The generic result hook is empty, so only
 * onResp does any work.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.WXAuthObserverStubH;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class OpenMiniProgramCallback extends WXAuthObserverStubH {

    final OpenMiniProgramAction action;

    OpenMiniProgramCallback(OpenMiniProgramAction action, String appId) {
        super(appId);
        this.action = action;
    }

    @Override
    public void onResult(boolean isSuccess, String result, int errorCode) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 19: launch mini program response
        if (resp.getType() == 19) {
            // An errCode of 0 means success; any other value logs nothing.
            boolean success = resp.errCode == 0;
            String extraData;
            // Only the launch-mini-program response class carries extMsg; other classes with the
            // same type fall back to an empty string.
            if (resp instanceof WXLaunchMiniProgram.Resp) {
                extraData = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            } else {
                extraData = "";
            }
            if (success) {
                XmLogger2.log("OpenMiniProgramAction", "return data" + extraData);
            }
        }
    }
}
