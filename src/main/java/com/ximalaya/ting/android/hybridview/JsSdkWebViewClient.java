/*
 * WebView client that resets the container's lifecycle listeners when a matching page load begins,
 * and runs script injection when the page navigates to a fixed inject URL.
 */
package com.ximalaya.ting.android.hybridview;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ximalaya.ting.android.hybridview.utils.JsSdkUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class JsSdkWebViewClient extends WebViewClient {

    private IJsSdkContainer container;

    //要注入的页面
    private static final String INJECT_PAGE_URL = "iting://inject.component.oxm";

    public JsSdkWebViewClient(IJsSdkContainer container) {
        this.container = container;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        /**
         * 如果是file://开头、包含//component.xm、http开头且不是apk结尾 或是 about:blank，
         * 则调用getLifeCycleListeners并对所有注册的listener通知reset
         */
        if (url.startsWith("file://") || url.contains("//component.xm") || url.startsWith("http") && !url.endsWith(".apk") || url.startsWith("about:blank")) {
            Set<ILifeCycleListener> listenerSet = container.getLifeCycleListeners();
            if (listenerSet != null) {
                try {
                    // Iterates over a copy so listeners that add or remove listeners during reset
                    // do not disturb the loop. The try covers the whole loop, so an exception from
                    // one listener skips the ones after it.
                    Iterator<ILifeCycleListener> iter = new ArrayList<>(listenerSet).iterator();
                    while (iter.hasNext()) {
                        ILifeCycleListener lsn = iter.next();
                        lsn.reset(container);
                    }
                } catch (Exception e) {
                    JoinPoint jp =  Factory.makeJP(printStackTracePoint,this,e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(jp);
                    }
                }
            }
        }
    }

    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts(){
        Factory jp = new Factory("JsSdkWebViewClient.java",JsSdkWebViewClient.class);
        printStackTracePoint = jp.makeSJP("method-call",jp.makeMethodSig("1","printStackTrace","java.lang.Exception","","","","void"),58);
    }

    /**
     * Only an exact match of the inject URL is consumed and triggers injection. Returning false
     * lets the WebView load every other URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (INJECT_PAGE_URL.equals(url)) {
            JsSdkUtil.injectScript(view);
            return true;
        }
        return false;
    }
}
