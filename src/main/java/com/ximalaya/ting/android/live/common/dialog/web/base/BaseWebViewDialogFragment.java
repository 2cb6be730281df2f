/*
 * Shows a web page inside a centered card dialog and keeps the page's cookies in step with the
 * user's login state. init finds the views, registers for login changes and configures the
 * WebView, and load then syncs cookies and loads url. load uses webView unchecked, so it needs
 * init first. ErrorPageChromeClient can swap the WebView for a no-network layout, whose reload
 * button restores it and reloads the same url. onDestroyView tears the WebView down and
 * unregisters the login listener.
 */
package com.ximalaya.ting.android.live.common.dialog.web.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.host.fragment.other.web.WebInterceptRequestHelper;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.view.tbs.PullToRefreshX5WebView;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

/**
 * Acts as its own click handler for the close and reload buttons and as its own login listener.
 * Subclasses can hide the close button by overriding isCloseButtonVisible.
 */
public class BaseWebViewDialogFragment extends LiveBaseDialogFragment
        implements View.OnClickListener, ILoginStatusChangeListener {

    protected Button reloadButton;
    public CardView container;
    protected ImageView closeButton;
    protected WebView webView;
    /**
     * Address read by load, reloadPage and every cookie sync. If it is empty, load finishes the
     * dialog with a failure toast.
     */
    protected String url = "";
    /**
     * Assigned in init. showNoNetwork and reloadPage dereference it without a check, so both need
     * init to have run.
     */
    protected ViewGroup noNetworkLayout;
    private static final String ABOUT_BLANK = "about:blank";
    /**
     * Set to true by syncCookies once the url's host contains the fixed cookie domain, and reset
     * by nothing in this class. While it is true, load skips syncing.
     */
    protected boolean isXimalayaHost = false;
    /**
     * Released and cleared in onDestroyView if a subclass assigned it.
     */
    protected WebInterceptRequestHelper interceptHelper;

    /**
     * The shared prefix lets this dialog's lifecycle lines be picked out of the common log.
     */
    private void logEvent(String message) {
        LiveHelper.Logger2.log("webview-dialog " + message);
    }

    /**
     * Takes the WebView out of its pull-to-refresh wrapper and configures it. If there is none, it
     * returns early and webView stays null, which the null checks in reloadPage, onPause, onResume
     * and onDestroyView tolerate.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(17)
    private void initWebView() {
        PullToRefreshX5WebView mRefreshWebView =
                (PullToRefreshX5WebView) this.findViewById(R.id.live_webview);
        // With refresh disabled, the wrapper only hosts the WebView.
        mRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        webView = mRefreshWebView.getRefreshableView();

        if (webView == null) {
            return;
        }

        webView.setLongClickable(true);
        // The listener returns true for every long press, consuming it so the page's default
        // long-press handling does not run.
        webView.setOnLongClickListener(new WebViewLongClickListener(this));

        // Any Throwable from the removals is printed and swallowed, so the rest of the setup still
        // runs.
        try {
            // 移除默认注入的JS接口
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        WebSettings webSettings = webView.getSettings();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are accepted for this view from Lollipop on.
            CookieManager.getInstance()
                    .setAcceptThirdPartyCookies(webView, true);
        }

        if (webSettings != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                // Failures here are printed and skipped. Above Lollipop, mixed HTTP content inside
                // an HTTPS page is refused.
                try {
                    /*设置播放媒体不需要用户交互*/
                    webSettings.setMediaPlaybackRequiresUserGesture(false);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Wide viewport together with overview mode scales the page to the dialog width.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            try {
                webSettings.setJavaScriptEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Appends two app tags to the default agent, each followed by the device-reported app
            // version, plus a trailing space.
            webSettings.setUserAgentString(
                    webSettings.getUserAgentString()
                            + " kdtUnion_iting/"
                            + DeviceUtil.getVersion(getContext())
                            + " iting/"
                            + DeviceUtil.getVersion(getContext())
                            + " ");
            // 允许js弹出窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            /*设置所有的网络链接可用*/
            webSettings.setBlockNetworkLoads(false);
            // The app cache lives in the activity's private "cache" directory. Without an activity
            // the path stays unset.
            webSettings.setAppCacheEnabled(true);
            if (getActivity() != null) {
                webSettings.setAppCachePath(getActivity().getDir("cache", Context.MODE_PRIVATE).getPath());
            }
            webSettings.setAllowFileAccess(true);
        }
        webView.setWebChromeClient(new ErrorPageChromeClient(this));
        webView.setWebViewClient(new DialogWebViewClient(this));
        // The transparent color and the zero-alpha background let the card container show behind
        // the page.
        webView.setBackgroundColor(0);
        if (webView.getBackground() != null) {
            webView.getBackground().setAlpha(0);
        }
    }

    /**
     * Sets url directly on the new instance. load and reloadPage both read it.
     */
    public static BaseWebViewDialogFragment newInstance(String url) {
        BaseWebViewDialogFragment webViewDialogFragment = new BaseWebViewDialogFragment();
        webViewDialogFragment.url = url;
        return webViewDialogFragment;
    }

    /**
     * The inverse of showNoNetwork: makes the WebView visible, hides the error layout and loads
     * url again. It does nothing once webView is null.
     */
    public void reloadPage() {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            webView.loadUrl(url);
        }
    }

    /**
     * Hides the WebView if one exists, but always shows the error layout.
     */
    public void showNoNetwork() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Centered dialog with outside taps cancelling it. On a pad in landscape, a 1400 px
     * match-parent width gives 800 × 1000. Otherwise a 1080 px screen gives width 1080*325/375 =
     * 936 and height 936*430/325 = 1238 after integer division.
     */
    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams params = new DialogParams();
        params.gravity = Gravity.CENTER;
        if (PadAdaptUtil.isPadLandscape(mActivity)) {
            params.width = PadAdaptUtil.getMatchParentWidth(mActivity) * 4 / 7;
            params.height = params.width * 5 / 4;
        } else {
            params.width = BaseUtil.getScreenWidth(getActivity()) * 325 / 375;
            params.height = params.width * 430 / 325;
        }
        params.canceledOnTouchOutside = true;

        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_web_view;
    }

    @Override
    public void init() {
        // Paired with the removal in onDestroyView, so the login callbacks fire only while the
        // view exists.
        UserInfoMannage.getInstance().addLoginStatusChangeListener(this);
        container = (CardView) findViewById(R.id.live_container);
        closeButton = (ImageView) findViewById(R.id.live_webview_close);
        reloadButton = (Button) findViewById(R.id.live_sure_reload);
        reloadButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Scales the close button from a 375-wide design. A 1080 px screen gives width 1080*42/375
        // = 120 and height 120*50/42 = 142.
        if (isCloseButtonVisible()) {
            ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
            layoutParams.width = BaseUtil.getScreenWidth(getActivity()) * 42 / 375;
            layoutParams.height = layoutParams.width * 50 / 42;
            closeButton.setLayoutParams(layoutParams);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        noNetworkLayout = (ViewGroup) findViewById(R.id.live_no_network_layout);
        initWebView();

        // Attaches empty trace data to both buttons.
        AutoTraceHelper.bindData((View) closeButton, (Object) "");
        AutoTraceHelper.bindData((View) reloadButton, (Object) "");
    }

    @Override
    public void load() {
        // An empty url finishes the dialog and shows a failure toast.
        logEvent("load " + url);
        webView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(url)) {
            finish();
            CustomToast.showFailToast("加载页面出错(url为空)，请稍后再试");
        }
        // Cookies are written before the first request so it carries them. After a sync has
        // matched the host, later loads skip this step.
        if (!isXimalayaHost) {
            syncCookies(mActivity, url);
        }
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        // The click is ignored when OneClickHelper rejects it.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.live_webview_close) {
            dismiss();
        } else if (viewId == R.id.live_sure_reload) {
            reloadPage();
        }
    }

    @Override
    public void onDestroyView() {
        logEvent("onDestroyView");
        super.onDestroyView();
        if (webView != null) {
            // A blank page and disabled JavaScript stop the page's scripts before destroy. The
            // view is then detached from its parent, and the clients that hold this fragment are
            // cleared.
            webView.loadUrl(ABOUT_BLANK);
            webView.getSettings().setJavaScriptEnabled(false);
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.setDownloadListener(null);
            webView.destroy();
            // Once this is null, later reloadPage, onPause and onResume calls skip the WebView.
            webView = null;
        }
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
        if (interceptHelper != null) {
            interceptHelper.destroy();
            interceptHelper = null;
        }
    }

    /**
     * Login, logout and user switch all rewrite the cookies for url, so the page sees the new
     * token state on its next request.
     */
    @Override
    public void onLogin(LoginInfoModelNew userInfo) {
        syncCookies(mActivity, url);
    }

    @Override
    public void onLogout(LoginInfoModelNew userInfo) {
        syncCookies(mActivity, url);
    }

    @Override
    public void onPause() {
        logEvent("onPause");
        // Pauses the WebView and hides the soft keyboard through the WebView's window token, both
        // before the base class pauses.
        if (webView != null) {
            webView.onPause();
        }
        if (getContext() != null && webView != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        logEvent("onResume");
        // The base class resumes first, then the WebView.
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onUserChange(LoginInfoModelNew oldUserInfo, LoginInfoModelNew newUserInfo) {
        syncCookies(mActivity, url);
    }

    /**
     * Returning false hides the close button, and init then skips sizing it.
     */
    protected boolean isCloseButtonVisible() {
        return true;
    }

    /**
     * Hands the parsed Uri to the main router's iting handler with the current activity. The
     * dialog is dismissed only when the msg_type query parameter is exactly "14"; a missing
     * parameter leaves it open. Any exception from parsing or routing is printed and swallowed.
     */
    void handleItingUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Router.getMainActionRouter()
                    .getFunctionAction()
                    .handleITing(getActivity(), uri);

            String msgType = uri.getQueryParameter("msg_type");
            LiveHelper.Logger2.log("msgType: " + msgType);
            if (String.valueOf(14).equals(msgType)) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步cookie
     */
    private void syncCookies(Context context, String url) {
        // An empty url returns before the cookie manager is touched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A url without a host makes getHost return null. The resulting exception is caught,
        // isXimalayaHost is left unchanged, and the cookies below are still written.
        try {
            Uri uri = Uri.parse(url);
            if (uri.getHost().contains("ximalaya.com")) {
                isXimalayaHost = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sync manager is created here because the pre-Lollipop branch at the end calls
        // CookieSyncManager.getInstance().sync().
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeExpiredCookie();
        cookieManager.setAcceptCookie(true);
        try {
            // Strips the fixed domain/path suffix, splits on ";" and re-adds the suffix to each
            // non-empty piece. For example, "a=1;b=2" followed by the suffix becomes two cookies,
            // "a=1" and "b=2", each with the suffix.
            String cookiesForH5 = CommonRequestM.getInstanse()
                    .getCookieForH5()
                    .replace(";domain=.ximalaya.com;path=/;", "");
            if (!TextUtils.isEmpty(cookiesForH5)) {
                String[] split = cookiesForH5.split(";");
                for (String str : split) {
                    if (!TextUtils.isEmpty(str)) {
                        cookieManager.setCookie(url, str + ";domain=.ximalaya.com;path=/;");
                    }
                }
            }
            // Written after the loop, so for a logged-out user this null token replaces any _token
            // copied above.
            if (!UserInfoMannage.hasLogined()) {
                cookieManager.setCookie(url, "_token=null;domain=.ximalaya.com;path=/;");
            }
        } catch (XimalayaException e) {
            // If reading the H5 cookies fails, nothing from them is written, but the flush below
            // still runs.
            e.printStackTrace();
        }

        // Persists the cookies with flush from Lollipop on, and with the sync manager before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

}
