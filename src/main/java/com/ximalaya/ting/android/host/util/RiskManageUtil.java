/*
 * Sends identify-code verification parameters through CommonRequestM, with a RiskVerifyCallback
 * that receives this instance and the same parameters. The callback reaches the verify listener
 * through that instance, and the listener has success, fail and cancel notifications carrying a
 * code and a message.
 */
package com.ximalaya.ting.android.host.util;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import java.util.Map;

public class RiskManageUtil {

    RiskManageVerifyListener verifyListener;

    public RiskManageUtil(RiskManageVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    public void verifyIdentifyCode(Map<String,String> params) {
        CommonRequestM.VerifyIdentifyCode(params, new RiskVerifyCallback(this,params));

    }

    public interface RiskManageVerifyListener {
        void onVerifySuccess();
        void onVerifyFail(int code,String msg);
        void onVerifyCancle(int code,String msg);
    }

}
