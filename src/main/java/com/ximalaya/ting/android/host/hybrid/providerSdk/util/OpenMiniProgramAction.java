/*
 * Launches a WeChat mini program named by the page through the WeChat Open SDK. It registers the
 * app id and checks that WeChat is installed. It then adds an OpenMiniProgramCallback observer to
 * WXAuthManager and sends the launch request. The JS caller learns only whether sending the
 * request succeeded.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.ShareLoginRegistry;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.WXAuthManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class OpenMiniProgramAction extends BaseAction {
    /**
     * Join-point descriptor that LogAspect receives after the stack trace is printed when the
     * install check throws.
     */
    private static JoinPoint.StaticPart launchErrorPoint = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory mFactory = new Factory("OpenMiniProgramAction.java", OpenMiniProgramAction.class);
        launchErrorPoint = mFactory.makeSJP("method-call", mFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                53);
    }

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, s);
        // "id" becomes the request's userName and "path" its page path; "type" defaults to 0.
        String userName = jsonObject.optString("id");
        String path = jsonObject.optString("path");
        int type = jsonObject.optInt("type", 0);
        IWXAPI api = WXAPIFactory.createWXAPI(hybridContainer.getActivityContext(), ShareLoginRegistry.APP_ID);
        api.registerApp(ShareLoginRegistry.APP_ID);
        // Starts as true, so if isWXAppInstalled throws, the launch is still tried instead of
        // being reported as "not installed".
        boolean isWxInstalled = true;
        try {
            isWxInstalled = api.isWXAppInstalled();
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(launchErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        // Fails with "没有安装微信" when the SDK reports that WeChat is absent.
        if (!isWxInstalled) {
            actionCallback.respond(NativeResponse.fail(-1L, "没有安装微信"));
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = type;
        req.transaction = "8";
        // The observer is added before sendReq and is built with the same transaction string as
        // the request, so it is already in place before any reply arrives.
        WXAuthManager.getInstance().addObserver(new OpenMiniProgramCallback(this, req.transaction));
        // The response reflects only sendReq's return value, not any later result delivered to the
        // observer.
        boolean succeed = api.sendReq(req);
        if (!succeed) {
            actionCallback.respond(NativeResponse.fail(-1L, "打开失败"));
        } else {
            actionCallback.respond(NativeResponse.success());
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
