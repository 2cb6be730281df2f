/*
 * Receives a WX share response for one transaction and reports it to the owning
 * WXSessionShareType: success passes straight through, and a failure is classed as an outdated
 * app, a cancel, or a generic error.
 */
package com.ximalaya.ting.android.shareservice;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.WXAuthObserver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WXShareListener extends WXAuthObserver {

    final WXSessionShareType shareType;
    final IWXAPI wxApi;

    WXShareListener(WXSessionShareType shareType, String transaction, IWXAPI wxApi) {
        super(transaction);
        this.shareType = shareType;
        this.wxApi = wxApi;
    }


    @Override
    public void onResult(boolean isSuccess, String errorInfo, int errorCode) {
        if (isSuccess) {
            shareType.shareSuccess();
            return;
        }
        try {
            // 微信客户端支持的 API 版本过低
            if (this.wxApi.getWXAppSupportAPI() < 553779201) {
                shareType.shareFail(new ShareFailMsg(6, "微信版本过低"));
                return;
            }
        } catch (Throwable e) {
            JoinPoint joinPoint = Factory.makeJP(stackTraceJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
        }
        ShareFailMsg msg = null;
        // Error code -2 becomes a cancel with code 2; anything else becomes code 6 with the SDK's
        // text or a default message.
        if (errorCode == -2) {
            msg = new ShareFailMsg(2, "分享取消");
        } else {
            msg = new ShareFailMsg(6, errorInfo == null ? "分享失败，请稍后尝试！" : errorInfo);
        }
        shareType.shareFail(msg);
    }



    private static final JoinPoint.StaticPart stackTraceJoinPoint;
    static {
        Factory factory = new Factory("ShareToWX.java", WXShareListener.class);
        stackTraceJoinPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 87);
    }
}
