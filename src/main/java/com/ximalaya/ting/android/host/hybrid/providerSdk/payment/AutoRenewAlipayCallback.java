/*
 * Turns the outcome of the Alipay auto-renew step into a response for the web page. Status 1
 * becomes a plain success. Anything else is posted to Bugly as a caught exception and returned as
 * a failure with code -1 and the result's message.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.payment;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.routeservice.service.pay.IPayAction;
import com.ximalaya.ting.android.routeservice.service.pay.PayResult;

class AutoRenewAlipayCallback implements IPayAction.PayCallBack {

    final AutoRenewAction autoRenewAction;
    final BaseJsSdkAction.ActionCallback responder;

    AutoRenewAlipayCallback(AutoRenewAction autoRenewAction, BaseJsSdkAction.ActionCallback responder) {
        this.autoRenewAction = autoRenewAction;
        this.responder = responder;
    }

    @Override
    public void onPayResult(PayResult result) {
        // Only status 1 counts as success. Every -1 result built in AutoRenewAction, including the
        // install prompt and exception messages, takes the failure path.
        if (result != null && result.status == 1){
            responder.respond(NativeResponse.success());
        } else {
            CrashReport.postCatchedException(new Exception("签约自动续费(支付宝)ERROR：" + result.message));
            responder.respond(NativeResponse.fail(-1L, result.message));
        }
    }
}
