/*
 * Routes the events of an SDK WebView hosted by a hybrid fragment. Page start, finish and error
 * callbacks keep a per-page error flag and notify the hybrid fragment, the parent IWebClient and
 * an optional custom client. URL loads are sorted by scheme and host into system apps, in-app
 * scheme handling, trace and log reports, a separate web activity, or the WebView itself. Resource
 * requests go to the custom client, then the static resource interceptor, then, only for
 * plain-http GETs with sonic allowed, a lazily created WebInterceptRequestHelper. Opening an
 * outside app asks for confirmation until a launch from the dialog is recorded for that app's
 * label in shared preferences.
 */
package com.ximalaya.ting.android.host.fragment.other.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.fragment.web.IWebFragment;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.hybrid.intercept.StaticResourceIntercept;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.schema.SchemeUtils;
import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;

public class WebClient extends WebViewClient {

    private static final String HOST_WX_KOUDL_CN = "wx.koudl.cn";

    public static final String TAG = "WebClient";
    public static final String URL_ITING_SCHEME = "iting";
    public static final String URL_XMLY_XLOG_HOST = "sync.xmly.xlog";
    public static final String URL_XMLY_UBT_HOST = "sync.xmly.ubt";
    /**
     * Hybrid fragment that owns the WebView; it supplies the paused state, firework load
     * callbacks, the share button handler, the sonic switch and the Activity for SSL and payment
     * handling.
     */
    private NativeHybridFragment mNativeHybridFragment;
    private IWebFragment.IWebClient mParentFragment;
    /**
     * Optional override: when set it takes over shouldOverrideUrlLoading entirely and gets the
     * first chance to intercept resource requests.
     */
    private WebViewClient mCustomWebClient;
    /**
     * Set by the legacy onReceivedError and cleared in onPageStarted, so it covers only the page
     * now loading; onPageFinished checks it before reporting success or updating the share button.
     */
    private boolean isReceivedError;
    private boolean hasUserAcceptSslErrorContinue;
    private boolean hasShowSslDialog;
    private static final String DEFAULT_CHARSET;
    /**
     * Created on the first request that qualifies for sonic interception and then reused, so its
     * HTTP client is also built only once.
     */
    private WebInterceptRequestHelper mInterceptRequestHelper;

    static {
        DEFAULT_CHARSET = Charset.defaultCharset().name();
    }

    /**
     * Private no-arg constructor, so instances come only from the three-argument constructor at
     * the end of the class.
     */
    private WebClient() {
    }

    /**
     * 按照包名获取程序名称
     */
    private static String getProgramNameByPackageName(Context mContext, String packageName) {
        // Resolves the user-visible label of an installed package; any failure, such as an unknown
        // package, is printed and null is returned.
        PackageManager pm = mContext.getPackageManager();
        String name = null;
        try {
            name = pm.getApplicationLabel(
                    pm.getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Opens a URL such as tel:, mailto: or an unknown scheme through an ACTION_VIEW intent. It
     * does nothing when there is no parent, no Activity, the hybrid fragment is paused or no app
     * resolves the intent. If the resolving app's label has no launch recorded, a confirmation
     * dialog is shown; otherwise the intent starts at once.
     */
    private void matchSystemUri(String url) {
        if (mParentFragment == null) {
            return;
        }
        try {
            Intent intent = new Intent(
                    "android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            Activity activity = mParentFragment.getActivity();
            if (activity == null) {
                return;
            }
            if (null != mNativeHybridFragment && mNativeHybridFragment.paused) {
                return ;
            }
            ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
            if (componentName == null) {
                return;
            }

            // The label is both the dialog text and the key in the "open_other_app" preference
            // map, so two apps sharing a label share one record.
            String displayName = getProgramNameByPackageName(activity, componentName.getPackageName());

            // An empty label makes showHintGotoOtherApp return false, so such apps open without a
            // dialog.
            if (showHintGotoOtherApp(activity, displayName)) {
                String str = "是否跳出声海?";
                if (!TextUtils.isEmpty(displayName)) {
                    str = "\"声海\"将要打开\"" + displayName + "\"";
                }
                final String finalDisplayName = displayName;
                DialogBuilder dialogBuilder = new DialogBuilder(activity).setMessage(str).setOkBtn("打开", new DialogBuilder.DialogCallback() {
                    @Override
                    public void onExecute() {
                        try {
                            mParentFragment.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only a confirmed launch writes the record: the current time in
                        // milliseconds under the app label. Later calls for that label skip the
                        // dialog, because the stored time parses to a positive value.
                        HashMap<String, String> openedHashMap = SharedPreferencesUtil.getInstance(activity).getHashMapByKey("open_other_app");
                        if (null == openedHashMap) {
                            openedHashMap = new HashMap<>();
                        }
                        openedHashMap.put(finalDisplayName, "" + System.currentTimeMillis());
                        SharedPreferencesUtil.getInstance(activity).saveHashMap("open_other_app", openedHashMap);
                    }
                });
                dialogBuilder.showConfirm();
            } else {
                try {
                    mParentFragment.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 是否需要弹出打开外部应用的确认框
    private static boolean showHintGotoOtherApp(Context context, String displayName) {
        if (null == context || TextUtils.isEmpty(displayName)) {
            return false;
        }

        HashMap<String, String> openedHashMap = SharedPreferencesUtil.getInstance(context).getHashMapByKey("open_other_app");
        if (null == openedHashMap) {
            openedHashMap = new HashMap<>();
        }
        String timeStr = openedHashMap.get(displayName);
        if (TextUtils.isEmpty(timeStr)) {
            return true;
        }

        long time = 0;
        try {
            time = Long.parseLong(timeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (time <= 0) {
            return true;
        }

        return false;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String s, boolean isReload) {
        super.doUpdateVisitedHistory(webView, s, isReload);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        XmLogger2.log(TAG, "onPageFinished");
        if (!isReceivedError) {
            if (mNativeHybridFragment != null && mNativeHybridFragment.isFirework()) {
                mNativeHybridFragment.onLoadSuccess();
            }
        }

        mParentFragment.onPageFinished(view.getTitle(), url);

        if(mCustomWebClient != null){
            mCustomWebClient.onPageFinished(view,url);
        }

        if (mNativeHybridFragment.getShareButtonHandler() != null && !isReceivedError) {
            mNativeHybridFragment.getShareButtonHandler().handlePageFinish(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The parent is told and the error flag is reset before the isAdded check, so a detached
        // fragment still clears the previous page's error. The custom client and the share handler
        // are skipped while detached.
        mParentFragment.onPageStarted(url,favicon);
        isReceivedError = false;

        if(!mParentFragment.isAdded()){
            return;
        }

        if(mCustomWebClient != null){
            mCustomWebClient.onPageStarted(view,url,favicon);
        }

        if (mNativeHybridFragment.getShareButtonHandler() != null) {
            mNativeHybridFragment.getShareButtonHandler().handlePageStarted(view, url);
        }
    }

    public void onDestroy(){

    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
        isReceivedError = true;
        if (mNativeHybridFragment != null && mNativeHybridFragment.isFirework()) {
            mNativeHybridFragment.onLoadFail();
        }

        if(mCustomWebClient != null){
            mCustomWebClient.onReceivedError(webView,i,s,s1);
        }
    }
    @SuppressLint("NewApi")
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if (mNativeHybridFragment != null && mNativeHybridFragment.isFirework()) {
            mNativeHybridFragment.onLoadFail();
        }
        mParentFragment.onReceivedError(webResourceRequest);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);

        if (mNativeHybridFragment != null && mNativeHybridFragment.isFirework()) {
            // Failed favicon fetches are ignored so that a missing icon does not mark a firework
            // page as failed; getUrl on the request is read only from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    webResourceRequest.getUrl().toString().endsWith("/favicon.ico")) {
                return;
            }
            mNativeHybridFragment.onLoadFail();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Fragment fragment = mNativeHybridFragment;
        Context context = null;
        if (fragment != null) {
            context = fragment.getActivity();
        }

        if(context == null){
            sslErrorHandler.cancel();
            return ;
        }
        if (ConstantsOpenSdk.isDebug) {
            sslErrorHandler.proceed();
            return;
        }

        sslErrorHandler.cancel();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // The first non-null response wins: the custom client, then StaticResourceIntercept, then
        // the sonic path.
        WebResourceResponse response = null;
        if(mCustomWebClient != null){
            response = mCustomWebClient.shouldInterceptRequest(webView,webResourceRequest);
        }
        if(response == null){
            response = StaticResourceIntercept.interceptRequest(webView, webResourceRequest);
        }

        String method = webResourceRequest.getMethod().toLowerCase();
        Uri uri = webResourceRequest.getUrl();
        // The scheme must start with "http" but not "https", so "http" qualifies while "https"
        // never does. The method is lower-cased, so "GET" and "get" both pass.
        if(response == null && ("get".equals(method)) && uri != null && (!TextUtils.isEmpty(uri.getScheme())) && uri.getScheme().startsWith("http") && (!uri.getScheme().startsWith("https"))){
            boolean isSonicAllow = false;
            if(mNativeHybridFragment != null){
                isSonicAllow = mNativeHybridFragment.isSonicAllowed();
            }
            if(isSonicAllow){
                // 必须在子线程执行
                if(mInterceptRequestHelper == null){
                    // WebInterceptRequestHelper returns null on the main thread, so this path
                    // produces a response only when the SDK calls it off the main thread.
                    mInterceptRequestHelper = new WebInterceptRequestHelper();
                }
                response = mInterceptRequestHelper.shouldInterceptRequest(webResourceRequest);
            }
        }
        return response;
    }

    @RequiresApi(api = 11)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Pre-Lollipop overload: it has the same custom-client and static-intercept chain, but no
        // sonic path, and falls back to the superclass when both return null.
        WebResourceResponse response = null;
        if(mCustomWebClient != null){
            response = mCustomWebClient.shouldInterceptRequest(webView,url);
        }
        if(response == null){
            response = StaticResourceIntercept.interceptRequest(webView, url);
        }
        return response == null ? super.shouldInterceptRequest(webView, url) : response;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // With a custom client its answer is final; the parent fragment is not notified and none
        // of the routing below runs.
        if(mCustomWebClient != null){
            return mCustomWebClient.shouldOverrideUrlLoading(webView,s);
        }
        
        // The parent is told of every URL before routing, including ones the WebView then loads
        // itself.
        mParentFragment.shouldOverrideUrlLoading(s);

        if (!TextUtils.isEmpty(s)) {
            Uri parse = Uri.parse(s);
            String scheme = parse.getScheme();

            // Returning true keeps the WebView from navigating to these URIs; the system app, if
            // any, handles them instead.
            if (s.startsWith("tel:") ||
                    s.startsWith("mailto:") ||
                    s.startsWith("sms:")) {
                // 打开调用系统的APP来处理这样的URI     tel:
                matchSystemUri(s);
                return true;

            } else if (SchemeUtils.isKnownScheme(scheme)) {
                String host = parse.getHost();
                if (TextUtils.equals(host, URL_XMLY_UBT_HOST)) {//业务数据上报
                    String data = parse.getQueryParameter("data");
                    if (!TextUtils.isEmpty(data)) {
                        // The data query parameter is passed as it stands to the tracing API; the
                        // URL is consumed even when data is empty.
                        XMTraceApi.EventBuilder.parseH5TrackInfo(data);
                    }
                    return true;

                } else if (TextUtils.equals(host, URL_XMLY_XLOG_HOST)) {//日志采集中台logstr日志
                    String xlogInfo = parse.getQueryParameter("data");
                    if (!TextUtils.isEmpty(xlogInfo)) {
                        // Expects at least three "&&"-separated key=value pairs. For example,
                        // "type=a&&subType=b&&logstr=c%20d" logs ("a", "b", "c d"). Only the text
                        // between the first and second "=" of a pair is kept as its value, and all
                        // three values must be non-empty for anything to be logged.
                        String[] xlogInfos = xlogInfo.split("&&");
                        if (xlogInfos.length >= 3) {
                            String type = null;
                            String subType = null;
                            String logstr = null;
                            for (int i = 0; i < xlogInfos.length; i++) {
                                String str = xlogInfos[i];
                                if (str != null) {
                                    String[] str_arr = str.split("=");
                                    if (str_arr.length >= 2) {
                                        if (TextUtils.equals(str_arr[0], "type")) {
                                            type = str_arr[1];
                                        } else if (TextUtils.equals(str_arr[0], "subType")) {
                                            subType = str_arr[1];
                                        } else if (TextUtils.equals(str_arr[0], "logstr")) {
                                            logstr = str_arr[1];
                                        }
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(subType) && !TextUtils.isEmpty(logstr)) {
                                XmLogger.log(type, subType, URLDecoder.decode(logstr));
                            }
                        }
                    }
                    return true;

                } else if (TextUtils.equals("component.xm", host)) {
                    //WebView内js处理,外部无需处理
                    return false;

                }
                else {
                    //记录发起登录的页面地址
                    if (s.contains("msg_type=21")) {
                        UserInfoMannage.fromLoginUrl = webView.getUrl();
                    }
                    mParentFragment.goToTing(s);
                }
                return true;

            } else if (s.startsWith("mbspay:")) {
                // The intent opens only when the listed package has a launch intent, meaning it is
                // installed; the URL is consumed either way.
                Intent localIntent = mNativeHybridFragment.getActivity().getPackageManager()
                        .getLaunchIntentForPackage("com.chinamworld.main");
                if (localIntent != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(s));
                    mNativeHybridFragment.getActivity().startActivity(intent);
                }
                return true;
            } else if (s.startsWith("http:") || s.startsWith("https")) {
                return super.shouldOverrideUrlLoading(webView, s);
            } else if (s.contains("koudaitong.com") || s.contains("youzan.com") || s.contains("kdt.im")) {
                if (mParentFragment.getActivity() == null) {
                    return super.shouldOverrideUrlLoading(webView, s);
                }
                // The parent's arguments are copied into the WebActivity intent, with the URL
                // added under "extra_url".
                Intent inner = new Intent(mParentFragment.getActivity(), WebActivity.class);
                Bundle arguments = mParentFragment.getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                }
                arguments.putString("extra_url", s);
                inner.putExtras(arguments);
                mParentFragment.getActivity().startActivity(inner);
                return true;
            } else if (s.startsWith("file://") || s.contains("component.xm")) {
                //WebView内自己处理
                return false;
            } else {
                // Any other scheme is consumed. It is passed to a system app only when the parent
                // does not report the URL as external.
                if (mParentFragment != null) {
                    if (!mParentFragment.isExternalUrl()) {
                        matchSystemUri(s);
                    }
                    return true;
                }
            }
        }
        return super.shouldOverrideUrlLoading(webView, s);
    }

    /**
     * All three collaborators are kept as given; most callbacks use mParentFragment, and several
     * use mNativeHybridFragment, without a null check.
     */
    public WebClient(NativeHybridFragment nativeHybridFragment, IWebFragment.IWebClient iWebClient,WebViewClient customWebClient) {
        mNativeHybridFragment = nativeHybridFragment;
        mParentFragment = iWebClient;
        mCustomWebClient = customWebClient;
    }

}
