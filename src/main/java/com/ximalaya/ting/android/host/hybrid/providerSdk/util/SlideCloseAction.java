/*
 * Turns the web container's swipe-back gesture on or off as the page asks. It reads an optional
 * boolean "disable", casts the attached fragment to NativeHybridFragment, and applies the setting
 * only when that fragment reports that it can slide.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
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

/**
 * 关闭webview左滑退出功能
 */
public class SlideCloseAction extends BaseAction {
    /**
     * Join-point descriptor that LogAspect receives after the stack trace of a bad "disable" value
     * is printed.
     */
    private static JoinPoint.StaticPart slideCloseErrorPoint = null;
    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory mFactory = new Factory("SlideCloseAction.java", SlideCloseAction.class);
        slideCloseErrorPoint = mFactory.makeSJP("method-call", mFactory.makeMethodSig("1", "printStackTrace", "org.json" +
                        ".JSONException", "",
                "", "", "void"),
                34);
    }

    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String moduleName) {
        super.doAction(iHybridContainer, jsonObject, actionCallback, component, moduleName);
        // The default is true, so a call without "disable" turns swipe-back off.
        boolean disable = true;
        // 是否关闭左滑动功能，disable如果为true，就是关闭左滑动
        if (jsonObject.has("disable")) {
            try {
                // getBoolean accepts true or false, or the strings "true" and "false"; any other
                // value throws, and the call fails with "参数错误" before the fragment is touched.
                disable = jsonObject.getBoolean("disable");
            } catch (JSONException e) {
                JoinPoint joinPoint = Factory.makeJP(slideCloseErrorPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
                actionCallback.respond(NativeResponse.fail(-1, "参数错误"));
                return;
            }
        }
        NativeHybridFragment nativeHybridFragment = (NativeHybridFragment) iHybridContainer.getAttachFragment();
        if (nativeHybridFragment.canSlided()) {
            // For example, {"disable":false} enables sliding; setFullSlideAble(false) is applied
            // in both cases.
            nativeHybridFragment.setSlideAble(!disable);
            nativeHybridFragment.setFullSlideAble(false);
            actionCallback.respond(NativeResponse.success());
        } else {
            // When canSlided is false, nothing is changed and the page gets a failure.
            actionCallback.respond(NativeResponse.fail(-1, "webview can not support slide"));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
