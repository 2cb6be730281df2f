/*
 * Opens a URL from the web page in an external app with an ACTION_VIEW intent started from the
 * container's activity. It reports success once startActivity returns and failure if it throws.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class OpenUrlAction extends BaseAction {
    /**
     * Join-point descriptor handed to LogAspect after the stack trace is printed when starting the
     * activity fails.
     */
    private static JoinPoint.StaticPart openUrlErrorPoint = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory mFactory = new Factory("OpenUrlAction.java", OpenUrlAction.class);
        openUrlErrorPoint = mFactory.makeSJP("method-call", mFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                40);
    }

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, s);
        String url = jsonObject.optString("url");
        // An empty or missing "url" fails with -1 and "params error" before any intent is made.
        if (TextUtils.isEmpty(url)) {
            actionCallback.respond(NativeResponse.fail(-1L, "params error"));
            return;
        }

        try {
            // This is an implicit view intent, so Android picks the handling app from the URI; for
            // example, an https link usually goes to a browser.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            hybridContainer.getActivityContext().startActivity(intent);
            // Success is reported only after startActivity returns without throwing.
            actionCallback.respond(NativeResponse.success());
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(openUrlErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            actionCallback.respond(NativeResponse.fail(-1L, "open browser fail"));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
