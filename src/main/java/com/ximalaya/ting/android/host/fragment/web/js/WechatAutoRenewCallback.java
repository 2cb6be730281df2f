/*
 * Receives the result of the WeChat auto-renew signing started by JSPayModule.autoRenewWechat2 and
 * reports only failures, meaning a negative status. Each failure is posted to the crash reporter
 * and its message is sent raw to the named page callback. Success and null results send nothing.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.routeservice.service.pay.IPayAction;
import com.ximalaya.ting.android.routeservice.service.pay.PayResult;

class WechatAutoRenewCallback implements IPayAction.PayCallBack {
    final JSPayModule module;
    final String callbackName;

    WechatAutoRenewCallback(JSPayModule module, String callbackName) {
        this.module = module;
        this.callbackName = callbackName;
    }

    @Override
    public void onPayResult(PayResult result) {
        if (result != null && result.status < 0) {
            CrashReport.postCatchedException(new Exception("签约自动续费(微信)ERROR：" + result.message));
            module.doJsCallback(result.message, callbackName);
        }
    }
}
