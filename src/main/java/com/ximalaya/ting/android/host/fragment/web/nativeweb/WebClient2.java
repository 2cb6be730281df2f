/*
 * Adapts the web view's navigation callbacks to NativeHybridFragment. Each overridden navigation
 * is checked to decide whether the page is internal. The jscall bridge is exposed only to internal
 * pages, while xmJsBridge is added whenever a hybrid container exists. Page start and finish
 * record the URL for crash reports, refresh cookies for known schemes and update stats, free-flow
 * state and the title. Errors choose between the no-content and no-network layouts, and local file
 * URLs and the component.xm host skip all of this.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.host.fragment.other.web.js.JSInterface;
import com.ximalaya.ting.android.host.fragment.web.IWebFragment;
import com.ximalaya.ting.android.host.hybrid.providerSdk.jsinterface.JsSdkInterface;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.schema.SchemeUtils;

import java.util.Locale;

/**
 * WebClient 接口内部实现类
 */
class WebClient2 implements IWebFragment.IWebClient {

    private NativeHybridFragment fragment;

    WebClient2(NativeHybridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Bundle getArguments() {
        return fragment.getArguments();
    }

    @Override
    public void goToTing(String url) {
        fragment.buildCookieString(url);
    }

    @Override
    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    private void handleUrl(String url) {
        if (TextUtils.isEmpty(url))
            return;
        // The page starts as external unless a loadConfig exists and says it is internal.
        boolean isExt = true;
        if (fragment.loadConfig == null || fragment.loadConfig.isExternal()) {
            isExt = true;
        } else {
            isExt = false;
        }

        Uri parsedUri = Uri.parse(url);
        String host = parsedUri.getHost();
        if (host != null) {
            // The host is lowercased with Locale.ROOT so letter case or the device locale cannot
            // change the match. The leading dot keeps a host like xpartner.example from matching.
            String lowerHost = host.toLowerCase(Locale.ROOT);
            if (lowerHost.equals("partner.example") || lowerHost.endsWith(".partner.example")) {
                isExt = false;
            }
        }

        if (parsedUri.isHierarchical()) {
            String extParam = parsedUri.getQueryParameter("_ext");
            if (extParam != null) {
                if ("1".equals(extParam)) {
                    isExt = true;
                }
            }
        }

        if (fragment.getWebView() == null) {
            return;
        }

        // xmJsBridge does not depend on isExt; only jscall does. jscall is removed for external
        // pages so that one added for an earlier internal page does not stay.
        if (fragment.getHybridContainer() != null) {
            fragment.getWebView().addJavascriptInterface(new JsSdkInterface(fragment.getHybridContainer()), "xmJsBridge");
        }

        if (!isExt) {
            fragment.getWebView().addJavascriptInterface(fragment.getJsCallInterface(), "jscall");
        } else {
            fragment.getWebView().removeJavascriptInterface("jscall");
        }
    }

    @Override
    public void shouldOverrideUrlLoading(String url) {
        Uri uri = Uri.parse(url);
        if (uri != null && (url.startsWith("file://") || "component.xm".equals(uri.getHost()))) {
            return;
        }
        // Records the latest URL under this key in crash reports.
        CrashReport.putUserData(fragment.getContext(), "shouldOverrideUrlLoading", url);
        handleUrl(url);
    }

    @Override
    public void onPageStarted(String url, Bitmap bitmap) {
        Uri uri = Uri.parse(url);
        if (uri != null && (url.startsWith("file://") || "component.xm".equals(uri.getHost()))) {
            return;
        }
        CrashReport.putUserData(fragment.getContext(), "onPageStarted", url);

        // Stops once the fragment is detached, after the URL has been recorded.
        if (!fragment.isAdded() ) {
            return;
        }

        if (url != null && SchemeUtils.isKnownScheme(url)) {
            fragment.buildCookieString(url);
        }

        // Two fixed URL paths are reported as subscription results.
        if (url != null) {
            if (url.contains("pv.p10155.cn/Success_Status.aspx")) {
                CommonRequestM.statCollectRegisterFlow("subProduct");
            } else if (url.contains("pv.p10155.cn/TryOrderSuccess.aspx")) {
                CommonRequestM.statCollectRegisterFlow("trySubProduct");
            }
        }
    }

    /**
     * 页面加载结束
     */
    @Override
    public void onPageFinished(String title, String url) {
        Uri uri = Uri.parse(url);
        if (uri != null && (url.startsWith("file://") || "component.xm".equals(uri.getHost()))) {
            return;
        }
        CrashReport.putUserData(getContext(), "onPageFinished", url);
        resetErrorState();
        if (SchemeUtils.isKnownScheme(url)) {
            fragment.buildCookieString(url);
        }

        // The free-flow service may be absent, in which case nothing is notified.
        IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
        if (freeFlowService != null) {
            freeFlowService.onWebLoadFinished(getWebView(),url);
        }

        TitleViewInterface titleViewInterface = fragment.getTitleViewInterface();
        if (titleViewInterface != null) {
            titleViewInterface.setTitle(title);
        }
    }

    private void resetErrorState() {

    }

    @SuppressLint("NewApi")
    @Override
    public void onReceivedError(WebResourceRequest req) {
        // A null request leaves uri null, so the local-page check is skipped.
        Uri uri = null;
        if (req == null) {
            uri = null;
        } else {
            uri = req.getUrl();
        }
        if (uri != null && ("file".equalsIgnoreCase(uri.getScheme()) || "component.xm".equals(uri.getHost()))) {
            return;
        }
        // The fragment's current URL decides, not the failing request. A known scheme shows no
        // content; otherwise only a null request or a main-frame failure without a user gesture
        // shows no network, so sub-resource errors are ignored.
        if (!TextUtils.isEmpty(getUrl()) && SchemeUtils.isKnownScheme(getUrl())) {
            showNoContentLayout(true);
        } else {
            if (req == null || (req.isForMainFrame() && !req.hasGesture())) {
                showNoNetworkLayout(true);
            }
        }
    }

    /**
     * 显示无内容
     */
    @Override
    public void showNoContentLayout(boolean hasLayout) {

    }

    /**
     * 显示无网络
     */
    @Override
    public void showNoNetworkLayout(boolean hasLayout) {

    }

    @Override
    public Context getContext() {
        return fragment.getContext();
    }

    @Override
    public boolean isExternalUrl() {
        // Defaults to external when there is no config, the same default handleUrl uses.
        if (fragment != null && fragment.loadConfig != null) {
            return fragment.loadConfig.isExternal();
        }
        return true;
    }

    @Override
    public WebView getWebView() {
        return fragment.getWebView();
    }

    @Override
    public String getUrl() {
        return fragment.getUrl2();
    }

    @Override
    public JSInterface getJSInterface() {
        return fragment.getJsCallInterface();
    }

    @Override
    public boolean isAdded() {
        return fragment.isAdded();
    }

    @Override
    public FragmentActivity getActivity() {
        return fragment.getActivity();
    }
}
