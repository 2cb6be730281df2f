/*
 * Lets the page control whether the ancestor views of the web view may intercept its touch events.
 * It reads an optional boolean "disable" and passes it to requestDisallowInterceptTouchEvent, then
 * reports the outcome.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class TabSlideAction extends BaseAction {
    /**
     * Join-point descriptor that LogAspect receives after the stack trace of a bad "disable" value
     * is printed.
     */
    private static JoinPoint.StaticPart tabSlideErrorPoint = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory mFactory = new Factory("TabSlideAction.java", TabSlideAction.class);
        tabSlideErrorPoint = mFactory.makeSJP("method-call", mFactory.makeMethodSig("1", "printStackTrace", "org.json" +
                        ".JSONException", "",
                "", "", "void"),
                33);
    }

    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String moduleName) {
        super.doAction(iHybridContainer, jsonObject, actionCallback, component, moduleName);
        // The default is false, so a call without "disable" passes false and allows the parents to
        // intercept again, which undoes an earlier disable.
        boolean disable = false;
        // 是否允许父布局拦截touch事件，disable如果为true，就是不允许父布局拦截
        if (jsonObject.has("disable")) {
            try {
                // Any value other than a boolean or the strings "true" and "false" throws; the
                // call then fails with "参数错误" and the web view is left untouched.
                disable = jsonObject.getBoolean("disable");
            } catch (JSONException e) {
                JoinPoint joinPoint = Factory.makeJP(tabSlideErrorPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
                actionCallback.respond(NativeResponse.fail(-1, "参数错误"));
                return;
            }
        }
        // requestDisallowInterceptTouchEvent passes the request up the view's parent chain; for
        // example, {"disable":true} asks every ancestor not to intercept.
        iHybridContainer.getWebView().requestDisallowInterceptTouchEvent(disable);
        // Success follows as soon as the flag is passed, since nothing after parsing reports a
        // failure.
        actionCallback.respond(NativeResponse.success());
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
