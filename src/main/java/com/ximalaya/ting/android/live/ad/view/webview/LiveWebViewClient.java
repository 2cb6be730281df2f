package com.ximalaya.ting.android.live.ad.view.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.fragment.other.web.WebInterceptRequestHelper;
import com.ximalaya.ting.android.host.fragment.web.InternalDomainChecker;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class LiveWebViewClient extends WebViewClient {
    public static final String SCHEME = "iting://";
    private static final String LOG_TAG = "LiveWebViewClient";
    BaseFragment fragment;

    private WebInterceptRequestHelper interceptHelper;

    public LiveWebViewClient(BaseFragment fragment) {
        this.fragment = fragment;
    }

    private void handleUrl(String url) {
        if (fragment == null) {
            return;
        }
    }

    /**
     * Returns true only for a parseable URL whose host InternalDomainChecker reports as internal.
     * Empty, hostless or unparseable URLs give false.
     */
    private boolean isWhitelistedHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            Uri uri = Uri.parse(url);
            if (uri != null && uri.getHost() != null) {
                return InternalDomainChecker.getInstance().isInternalUrl(uri.getHost());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns the installed app's label, or null when the lookup throws, e.g. for an unknown
     * package.
     */
    private static String getProgramNameByPackageName(Context context, String packageName){
        PackageManager pm = context.getPackageManager();
        String name = null;
        try{
            name = pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Shows the dialog only if some activity resolves the ACTION_VIEW intent. The title names that
     * app when its label is found, otherwise it uses a generic prompt. Nothing starts until the OK
     * button runs StartActivityCallback.
     */
    private void matchSystemUri(String url) {
        if (fragment == null) {
            return;
        }
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }

            ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
            if (componentName != null) {
                final String packageName = componentName.getPackageName();
                String appName = getProgramNameByPackageName(activity, packageName);
                String title = !TextUtils.isEmpty(appName) ? "将要打开\"" + appName + "\"" : "是否跳出软件?";
                new DialogBuilder<>(activity).setMessage(title).setOkBtn("打开", new StartActivityCallback(this, intent)).showConfirm();
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (fragment != null) {
            CrashReport.putUserData(fragment.getContext(), "WebViewClient onPageFinished", url);
        }
        XmLogger2.info(LOG_TAG, "WebViewClient" + "onPageFinished" + url);
        super.onPageFinished(view, url);

        XmLogger2.info(LOG_TAG, "WebViewClient.onPageFinished() " + url);
        if (url.startsWith(SCHEME)) {
            openSchemeUrl(url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        XmLogger2.info(LOG_TAG, "WebViewClient" + "onPageStarted" + url);
        if (url != null) {
            if (url.startsWith(SCHEME)) {
                openSchemeUrl(url);
            } else if (url.startsWith("http")) {
                super.onPageStarted(view, url, favicon);
            }
        }
    }

    @Override
    public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        super.onReceivedError(view, request, error);
        XmLogger2.info(LOG_TAG, "WebViewClient.onReceivedError()" + request.toString() + "___异常___" + error.toString());
    }

    /**
     * Only GET requests with an http(s) scheme are offered to the helper. A non-null answer from
     * it is returned as is; otherwise super handles the request.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String method = request.getMethod().toLowerCase();
        Uri uri = request.getUrl();
        WebResourceResponse interceptResponse = null;

        if ("get".equals(method)) {
            if (uri != null && !TextUtils.isEmpty(uri.getScheme()) && uri.getScheme().startsWith("http")) {
                if (interceptHelper == null) {
                    interceptHelper = new WebInterceptRequestHelper();
                }
                interceptResponse = interceptHelper.shouldInterceptRequest(request);
            }
        }

        if (interceptResponse != null) {
            XmLogger2.info(LOG_TAG, "运营位Web请求DNS直连");
        }

        return interceptResponse != null ? interceptResponse : super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            if ("iting://inject.component.oxm".equals(url)) {
                return true;
            }
            if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("sms:")) {
                matchSystemUri(url);
                return true;
            } else if (url.startsWith(SCHEME)) {
                if (isWhitelistedHost(view.getUrl())) {
                    openSchemeUrl(url);
                }
                return true;
            } else if (url.startsWith("http:") || url.startsWith("https")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    private void openSchemeUrl(String url) {
        if (fragment != null) {
            LiveRouterUtil.openITingUrl(fragment.getActivity(), url);
        }
    }

    /**
     * Called from CommonWebView.destroy. A later intercepted GET would create a new helper.
     */
    public void release() {
        if (interceptHelper != null) {
            interceptHelper.destroy();
            interceptHelper = null;
        }
    }
}
