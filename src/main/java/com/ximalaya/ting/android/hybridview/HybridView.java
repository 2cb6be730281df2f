/*
 * Hosts a smtt WebView in a container with a tip bar, and sends each URL to one of three places: a
 * plain web load, a component page resolved through ComponentManager, or an external VIEW intent.
 * loadUrl sorts the URLs. http pages go straight to doLoadUrl. component.xm URLs go through
 * ComponentLoader and loadComponentPage, which adds a login step when the page needs one. Failures
 * go to handleLoadError, which loads a degrade URL or shows the error tip. The inner
 * PageWebViewClient and HybridChromeClient write shared state: comp, compPage, pageUrl and
 * lastLoadUrl track what is showing, while jsInjected, jsInjectFlag and injectPendingOnAttach
 * decide whether HybridInjecter injects the bridge script on progress, at page finish or on
 * attach. Many callbacks are also forwarded to optional third-party clients, and destroy swaps in
 * other clients, loads about:blank and drops the WebView reference.
 */
package com.ximalaya.ting.android.hybridview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ximalaya.ting.android.hybridview.compmanager.ComponentManager;
import com.ximalaya.ting.android.hybridview.component.CompPage;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.component.ComponentLoader;
import com.ximalaya.ting.android.hybridview.log.HybridViewLogger;
import com.ximalaya.ting.android.hybridview.log.LogUploader;
import com.ximalaya.ting.android.hybridview.monitor.ComponentPageMonitor;
import com.ximalaya.ting.android.hybridview.monitor.IPageLoadMonitor;
import com.ximalaya.ting.android.hybridview.resource.CompResourceInterceptor;
import com.ximalaya.ting.android.hybridview.utils.DensityUtils;
import com.ximalaya.ting.android.hybridview.view.LottieLoadingView;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;
import com.ximalaya.ting.android.hybridview.view.WarnTipViewManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HybridView extends com.ximalaya.ting.android.hybridview.HybridContainerView {
    public static final String TAG = HybridView.class.getSimpleName();

    /**
     * Set once HybridInjecter has injected the bridge script into the current page. loadData and
     * doLoadUrl clear it, and setInjectJavaScript refuses changes while it is true.
     */
    protected boolean jsInjected = false;
    /**
     * Set when injection came due on progress but the view was not yet attached. attach then
     * injects and clears it, and onPageFinished does not inject while it is set.
     */
    protected boolean injectPendingOnAttach = false;

    /**
     * pageUrl holds the URL of a plain web page and compPage the page id of a component page. Each
     * load sets one and nulls the other, and getCompPage prefers compPage.
     */
    private String pageUrl;
    private String compPage;
    private Component comp;
    /**
     * The last requested URL and component id. release replays them through loadUrl when
     * pendingBack is set, and error reports send lastLoadUrl as the scheme.
     */
    private String lastLoadUrl;
    private String lastCompId;
    private WebView webView;
    private HybridChromeClient hybridChromeClient;

    /**
     * Stock user agent captured once in setupWebSettings, so loadComponentPage can rebuild the
     * string from the original instead of appending to an already extended one.
     */
    private String userAgent;
    private WarnTipViewManager titleBarView;

    private boolean errorShown = false;
    /**
     * Whether the bridge script is injected at all; the starting value comes from
     * HybridInjecter.enabled.
     */
    private boolean injectJavaScript = HybridInjecter.enabled;
    /**
     * Set by setJsReady and cleared on each new load, page start or back navigation.
     * updateJsStatus only sends a status to the page while it is true, unless forced.
     */
    private boolean jsReady = false;
    private boolean jsInjectFlag = false;
    /**
     * Cached from the WebView in doUpdateVisitedHistory at each history change.
     */
    private boolean canGoBack = false;
    private boolean canGoForward = false;
    /**
     * Cleared in onPageStarted. While it is set, a back press is consumed when history exists, and
     * release reloads through loadUrl instead of WebView.reload.
     */
    boolean pendingBack = false;
    private DefaultChromeClient thirdChromeClient = null;
    private WebViewClient thirdWebViewClient = null;
    /**
     * True shows a loading tip over the page; false uses the title bar's progress bar instead.
     */
    boolean showLoadingTip = true;
    /**
     * Highest progress seen for the URL now loading; onPageFinished clears it.
     */
    private ProgressState progressState = null;

    public ComponentPageMonitor pageSpeedMonitor = new ComponentPageMonitor();

    public ComponentPageMonitor getPageSpeedMonitor() {
        return pageSpeedMonitor;
    }

    /**
     * Optional observer told of page start, reload, finish and errors. Each use in this class
     * copies it to a local first.
     */
    public IPageLoadMonitor pageLoadMonitor;
    private boolean allowOrientationChange = true;

    /**
     * Default tip-view button handlers, passed to showError2. They can be replaced through
     * setReloadOnClickListener and setCloseOnClickListener.
     */
    private View.OnClickListener reloadClickListener = new LoadingClickListener(this);
    private View.OnClickListener closeClickListener = new CloseClickListener(this);

    public HybridView(@NonNull Context context) {
        this(context, null);
    }

    public HybridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, and init builds and configures the WebView before the view is
     * used.
     */
    public HybridView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Chrome client installed by setupWebSettings. It drives bridge injection from progress, hands
     * prompts to the JS SDK, handles full-screen custom views and geolocation, and forwards
     * selected callbacks to thirdChromeClient.
     */
    private class HybridChromeClient extends WebChromeClient {

        /**
         * Gets first claim on JS prompts before the default handling; it is built around this
         * HybridView.
         */
        private JsSdkWebChromeClient jsPromptHandler;

        public HybridChromeClient() {
            jsPromptHandler = new JsSdkWebChromeClient(HybridView.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (HybridEnv.shouldRemoveCacheZip()) {
                HybridViewLogger.info(TAG, "onProgressChanged 加载进度条：" + newProgress + "," + view.getUrl());
            }
            // Injects once progress passes 10 on a page not yet injected. swapJsInjected(false)
            // reads the handoff flag, and injection happens here only when that flag was false;
            // the old value is put back afterwards so onPageFinished still sees it. Example: a
            // plain page at 25 with the flag false injects now; after loadPage has set the flag,
            // this branch leaves injection to onPageFinished.
            if (injectJavaScript && !jsInjected && newProgress > 10) {
                boolean oldInjectFlag = swapJsInjected(false);
                if (!oldInjectFlag) {
                    // Injecting needs an attached container, so before attach the work is deferred
                    // to attach.
                    if (!isAttached()) {
                        injectPendingOnAttach = true;
                        if (HybridEnv.shouldRemoveCacheZip()) {
                            HybridViewLogger.info(TAG, "timeline inject js interface wait for attach" + newProgress);
                        }
                    } else {
                        HybridInjecter.injectScript(HybridView.this);
                        jsInjected = true;
                        if (HybridEnv.shouldRemoveCacheZip()) {
                            HybridViewLogger.info(TAG, "timeline inject js interface completely on progress " + newProgress);
                        }
                    }
                }
                swapJsInjected(oldInjectFlag);
            }
            // Without the loading tip, the title bar's progress bar mirrors the progress.
            if (!showLoadingTip) {
                if (getTitleView() != null && getTitleView().getProgressBar() != null) {
                    getTitleView().getProgressBar().setProgress(newProgress);
                }
            }
            if (thirdChromeClient != null) {
                thirdChromeClient.onProgressChanged(view, newProgress);
            }

            // Tracks progress per URL. A new non-empty URL starts a fresh record. For the same
            // URL, a lower value than before sets the handoff flag, so injection waits for
            // onPageFinished. Example: url A reports 40 then 20, and 20 < 40 sets the flag; 20
            // then 60 just records 60.
            if (!TextUtils.isEmpty(view.getUrl()) && (progressState == null || !TextUtils.equals(progressState.url, view.getUrl()))) {
                progressState = new ProgressState();
                progressState.url = view.getUrl();
                progressState.progress = newProgress;
            } else if (!TextUtils.isEmpty(view.getUrl())) {
                if (progressState.progress > newProgress) {
                    swapJsInjected(true);
                } else {
                    progressState.progress = newProgress;
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, com.tencent.smtt.export.external.interfaces.JsResult result) {
            // When checkLifecycle fails, the alert is swallowed by returning true, so no dialog
            // appears.
            if (!checkLifecycle()) {
                return true;
            }
            if (thirdChromeClient != null && thirdChromeClient.onJsAlert(view, url, message, result)) {
                return true;
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
            // Without a live activity, permission is denied at once. Otherwise a dialog asks, and
            // allow, deny or cancel each invoke the callback once without retaining the choice.
            Activity activity = getActivityContext();
            if (activity == null || activity.isFinishing()) {
                callback.invoke(origin, false, /* retain */false);
            } else {
                new AlertDialog.Builder(activity)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, /* retain */false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, /* retain */false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, /* retain */false);
                            }
                        })
                        .show();
            }
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onConsoleMessage(com.tencent.smtt.export.external.interfaces.ConsoleMessage consoleMessage) {
            // Under the shouldRemoveCacheZip flag, every console line is logged at its level.
            // Otherwise only errors are uploaded, tagged with the loaded page URL. Returning true
            // consumes every message.
            if (HybridEnv.shouldRemoveCacheZip()) {
                String info = consoleMessage.message() + ",source:" + consoleMessage.sourceId()
                        + "(" + consoleMessage.lineNumber() + ")";
                String logstr = "[console]:" + info;
                switch (consoleMessage.messageLevel()) {
                    case ERROR:
                        HybridViewLogger.error(TAG, logstr);
                        break;
                    case WARNING:
                        HybridViewLogger.warn(TAG, logstr);
                        break;
                    default:
                        HybridViewLogger.debug(TAG, logstr);
                        break;
                }
            } else if (consoleMessage.messageLevel() == com.tencent.smtt.export.external.interfaces.ConsoleMessage.MessageLevel.ERROR) {
                String info = consoleMessage.message() + ",source:" + consoleMessage.sourceId()
                        + "(" + consoleMessage.lineNumber() + ")";
                HashMap<String, Object> params = new HashMap<>();
                params.put("note", info);
                LogUploader.getInstance().reportConsoleInfo(getWebViewLoadedUrl(), params);
            }

            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, com.tencent.smtt.export.external.interfaces.JsPromptResult result) {
            if (HybridEnv.shouldRemoveCacheZip()) {
                HybridViewLogger.info(TAG, "onJsPrompt:" + url);
            }
            // initApp runs before the prompt is handled. JsSdkWebChromeClient gets first claim,
            // and the default prompt runs only if it declines.
            if (HybridApi.getInstance() != null) {
                HybridApi.getInstance().initApp();
            }
            if (jsPromptHandler != null && jsPromptHandler.onJsPrompt(view, url, message, defaultValue, result)) {
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (thirdChromeClient != null) {
                thirdChromeClient.onReceivedTitle(view, title);
            }
        }

        /**
         * Full-screen view supplied by the page, plus its callback; both are non-null only while
         * that view is showing.
         */
        private View customView;
        private IX5WebChromeClient.CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            if (!checkLifecycle()) {
                return;
            }
            // Only one custom view is allowed at a time, so an existing one is hidden first.
            if (this.customViewCallback != null) {
                onHideCustomView();
            }

            Activity activity = getActivityContext();
            Window window = null;
            if (activity != null) {
                window = activity.getWindow();
            }
            // With no window there is nothing to attach to, and the call returns before keeping
            // the view or the callback.
            if (window == null) {
                return;
            }

            // Landscape is forced only when orientation changes are allowed; onHideCustomView
            // returns to portrait under the same setting.
            if (allowOrientationChange) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            this.customView = view;
            this.customView.setBackgroundColor(Color.BLACK);
            this.customViewCallback = customViewCallback;

            ViewGroup decorView = (ViewGroup) window.getDecorView();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The view covers the whole window through the decor view while the WebView is hidden.
            // The back listener registered next lets the back key close it.
            decorView.addView(customView, layoutParams);

            webView.setVisibility(View.GONE);
            registerLifeCycleListener(customViewLifeCycleListener);
        }

        /**
         * Reverses onShowCustomView: it removes the view, shows the WebView again, tells the page
         * through the callback and drops the back listener. It returns early when nothing is
         * shown, so a second call does nothing.
         */
        @Override
        public void onHideCustomView() {
            if (!checkLifecycle()) {
                return;
            }
            if (customView == null) {
                return;
            }

            Activity activity = getActivityContext();
            Window window = null;
            if (activity != null) {
                window = activity.getWindow();
            }
            if (window != null) {
                if (allowOrientationChange) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                ViewGroup decorView = (ViewGroup) window.getDecorView();
                decorView.removeView(customView);
            }
            webView.setVisibility(View.VISIBLE);
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            customView = null;
            customViewCallback = null;
            removeLifeCycleListener(customViewLifeCycleListener);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            if (thirdChromeClient != null) {
                thirdChromeClient.openFileChooser(uploadFile, acceptType, capture);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Delegating to the third-party client always reports the chooser as handled, whatever
            // that client returns.
            if (thirdChromeClient != null) {
                thirdChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                return true;
            } else {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        }

        /**
         * Registered only while a custom view is showing; it consumes the back press by closing
         * that view.
         */
        private ILifeCycleListener customViewLifeCycleListener = new ILifeCycleListener.DefaultLifeCycleListener() {
            @Override
            public boolean onBack() {
                if (customViewCallback != null && customView != null) {
                    onHideCustomView();
                    return true;
                }
                return false;
            }
        };

    }


    /**
     * Called when a load cannot go on. With no real page loaded (empty or about:blank) the
     * container goes back; otherwise the loading tip stays up.
     */
    final void handleBackOrLoading() {
        if (!checkLifecycle()) {
            return;
        }

        String currentUrl = getWebViewLoadedUrl();
        if (TextUtils.isEmpty(currentUrl) || "about:blank".equals(currentUrl)) {
            back(false);
        } else {
            getTipView().showLoading();
        }
    }

    /**
     * createWebView must run first, because setupWebSettings configures the webView field it
     * assigns. The view is then bound to ComponentManager, which destroy undoes.
     */
    private void init() {
        createWebView();
        setupWebSettings(webView);

        ComponentManager.getInstance().bindView(this);

        HybridViewLogger.info(TAG, "init ua" + webView.getSettings().getUserAgentString());
    }

    /**
     * Container lifecycle hooks, registered in attach and removed in destroy.
     */
    private ILifeCycleListener lifeCycleListener = new ILifeCycleListener.DefaultLifeCycleListener() {
        private long startTimeMillis = -1;

        @Override
        public boolean onBack() {
            // While pendingBack is set, a back press clears the flag. When the WebView has a
            // current history entry, the press is consumed and the tip is hidden; otherwise
            // default handling runs.
            if (pendingBack) {
                pendingBack = false;
                WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                if (webBackForwardList != null && webBackForwardList.getSize() > 0
                        && webBackForwardList.getCurrentIndex() >= 0) {
                    getTipView().hide();
                    return true;
                }
            }
            return super.onBack();
        }

        @SuppressLint("ObsoleteSdkInt")
        @Override
        public void onPause() {
            try {
                if (webView != null) {
                    Activity activity = getAttachActivity();
                    // When the activity is finishing and WebViewPatchChecker reports that the
                    // patch is needed, the WebView is not paused and only a log line is written.
                    if (activity != null && activity.isFinishing() && WebViewPatchChecker.needsWebViewPatch(webView.getContext())) {
                        if (HybridEnv.shouldRemoveCacheZip()) {
                            HybridViewLogger.debug(TAG, "shouldFixBlinkThreadStuckBug true");
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        webView.onPause();
                    } else {
                        // Below Honeycomb, onPause is called by reflection; any failure is caught
                        // and only printed.
                        Method onPause = webView.getClass().getMethod("onPause");
                        onPause.invoke(webView);
                    }
                }
            } catch (Exception e) {
                if (HybridEnv.shouldRemoveCacheZip()) {
                    HybridViewLogger.error(TAG, "暂停webView失败");
                }
                e.printStackTrace();
            }
            onPauseHook();
        }

        @SuppressLint("ObsoleteSdkInt")
        @Override
        public void onResume() {
            try {
                if (webView != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        webView.onResume();
                    } else {
                        Method onResume = webView.getClass().getMethod("onResume");
                        onResume.invoke(webView);
                    }
                }
            } catch (Exception e) {
                if (HybridEnv.shouldRemoveCacheZip()) {
                    HybridViewLogger.error(TAG, "暂停webView失败");
                }
                e.printStackTrace();
            }
            onResumeHook();
        }

        @Override
        public void onStart() {
            startTimeMillis = SystemClock.elapsedRealtime();
        }

        // Lets ComponentManager store the current component's state when the host stops; failures
        // are swallowed.
        @Override
        public void onStop() {
            try {
                if (comp != null) {
                    ComponentManager.getInstance().updateComp(comp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void reset(IJsSdkContainer jsSdkContainer) {
            // Besides the default reset, clears the title and its tag; onPageFinished only writes
            // the page title while that tag is null.
            super.reset(jsSdkContainer);
            if (jsSdkContainer instanceof IHybridContainer) {
                IHybridContainer hybridContainer = (IHybridContainer) jsSdkContainer;
                TitleViewInterface titleView = hybridContainer.getTitleView();
                if (titleView != null) {
                    titleView.setTitle("");
                    if (titleView.titleView() != null) {
                        titleView.titleView().setTag(null);
                    }
                }
            }
        }
    };

    private void onResumeHook() {
    }

    private void onPauseHook() {
    }

    /**
     * Builds a vertical stack with the tip bar on top, 35 dp tall, when WarnTipViewManager
     * supplies one, then a ScrollWebView filling the rest. The webView field is assigned last.
     */
    protected void createWebView() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        titleBarView = new WarnTipViewManager(getContext());
        if (titleBarView.getTipView() != null) {
            container.addView(titleBarView.getTipView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 35)));
        }
        ScrollWebView webView = new ScrollWebView(getContext());

        container.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(container, params);

        this.webView = webView;
    }

    @Override
    public Component getComp() {
        return comp;
    }

    /**
     * Returns the component page id when a component is showing and the plain page URL otherwise,
     * so callers get one page identifier either way.
     */
    @Override
    public String getCompPage() {
        if (!TextUtils.isEmpty(compPage)) {
            return compPage;
        } else {
            return pageUrl;
        }
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    public void setPageLoadMonitor(IPageLoadMonitor pageLoadMonitor) {
        this.pageLoadMonitor = pageLoadMonitor;
    }

    @Override
    public String getWebViewLastLoadUrl() {
        return lastLoadUrl;
    }

    /**
     * Current URL from the WebView. It is used as the page identity in reports and to spot an
     * empty or about:blank page.
     */
    @Override
    public String getWebViewLoadedUrl() {
        return getWebView().getUrl();
    }

    /**
     * Going back clears comp and jsReady, so onPageStarted recovers the component again from the
     * previous file URL's query.
     */
    @Override
    public void goBack() {
        if (isCanGoBack()) {
            if (webView != null) {
                comp = null;
                jsReady = false;
                webView.goBack();
            }
        }
    }

    @Override
    public void goForward() {
        if (isCanGoForward()) {
            if (webView != null) {
                comp = null;
                webView.goForward();
            }
        }
    }

    /**
     * The back key first closes a full-screen custom view and consumes the event.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hybridChromeClient.customView != null) {
                hybridChromeClient.onHideCustomView();
                return true;
            }

        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Combines the flag cached at the last history update with a live check on the WebView.
     */
    @Override
    public boolean isCanGoBack() {
        return canGoBack && getWebView() != null && getWebView().canGoBack();
    }

    @Override
    public boolean isCanGoForward() {
        return canGoForward;
    }

    /**
     * Loads inline HTML as a plain page. lastCompId and compPage are cleared, baseUrl becomes
     * pageUrl and lastLoadUrl, and the interceptor sees baseUrl. Injection state is reset before
     * the load so the new page gets the script again.
     */
    public void loadData(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (!checkLifecycle()) {
            return;
        }

        lastLoadUrl = baseUrl;
        lastCompId = null;
        if (showLoadingTip) {
            getTipView().showLoading();
        } else {
            if (getTitleView() != null && getTitleView().getProgressBar() != null) {
                getTitleView().getProgressBar().setVisibility(VISIBLE);
            }
        }

        pageUrl = baseUrl;
        compPage = null;
        InterceptBeforeLoadUrl interceptBeforeLoadUrlTemp = interceptBeforeLoadUrl;
        if (interceptBeforeLoadUrlTemp != null) {
            interceptBeforeLoadUrlTemp.intercept(baseUrl);
        }
        webView.stopLoading();

        jsReady = false;
        jsInjected = false;

        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Restarts speed metrics and tells the monitor about a reload. With pendingBack set, the last
     * URL and component id go back through loadUrl, so component URLs are resolved afresh;
     * otherwise the WebView simply reloads.
     */
    @Override
    public void release() {
        HybridViewLogger.info(TAG, "reload mLastLoadUrl:" + lastLoadUrl);
        getPageSpeedMonitor().reset();
        IPageLoadMonitor pageLoadMonitorTemp = pageLoadMonitor;
        if (pageLoadMonitorTemp != null) {
            pageLoadMonitorTemp.onPageReload(this, lastLoadUrl);
        }
        if (pendingBack) {
            loadUrl(lastLoadUrl, lastCompId);
        } else {
            webView.reload();
        }
    }

    /**
     * Entry point for a new page. The monitor is told first, speed metrics restart, and the
     * handoff flag is set so the script is injected at page finish rather than on progress.
     */
    @Override
    public void loadPage(String webUrl) {
        if (HybridEnv.shouldRemoveCacheZip()) {
            HybridViewLogger.info(TAG, "loadPage:" + webUrl);
        }

        IPageLoadMonitor pageLoadMonitorTemp = pageLoadMonitor;
        if (pageLoadMonitorTemp != null) {
            pageLoadMonitorTemp.onPageStart(this, webUrl);
        }
        getPageSpeedMonitor().reset();
        swapJsInjected(true);
        loadUrl(webUrl, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void loadUrl(String url, String compId) {
        // A failing lifecycle check returns silently; after it, an empty URL throws
        // IllegalArgumentException.
        if (!checkLifecycle()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is null");
        }
        HybridViewLogger.info(TAG, "loadUrl url:" + url + ",compId:" + compId);
        lastLoadUrl = url;
        lastCompId = compId;
        Uri uri = Uri.parse(url);

        if (uri.isOpaque() || !TextUtils.equals("http", uri.getScheme())
                && !TextUtils.equals("https", uri.getScheme())
                && !TextUtils.equals("component.xm", uri.getHost())) {
            startPage(new Intent(Intent.ACTION_VIEW, uri));
            String currentUrl = getWebViewLoadedUrl();
            if (TextUtils.isEmpty(currentUrl) || TextUtils.equals("about:blank", currentUrl)) {
                back(false);  //点击外链处理
            }
            return;
        }
        // http and https URLs load directly; what reaches the else branch are component.xm URLs.
        if (url.toLowerCase().startsWith("http")) {
            pageUrl = url;
            compPage = null;
            doLoadUrl(url);
        } else {
            if (titleBarView != null) {
                titleBarView.reset();
            }
            // With both compId and compPage present, the component is loaded, and the degrade URL
            // defaults to the one ComponentManager holds for compId. Otherwise a url parameter is
            // loaded recursively. With neither, error 413 is raised without a reload button.
            String theCompId = uri.getQueryParameter("compId");
            String theCompPage = uri.getQueryParameter("compPage");
            String degradeUrl = uri.getQueryParameter("degradeUrl");
            String targetUrl = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(theCompId) || TextUtils.isEmpty(theCompPage)) {
                if (!TextUtils.isEmpty(targetUrl)) {
                    loadUrl(targetUrl, theCompId);
                } else {
                    handleLoadError(413, "comp is null", 0, degradeUrl);
                }
            } else {
                loadComponent(theCompId, theCompPage,
                        TextUtils.isEmpty(degradeUrl) ? ComponentManager.getInstance().getCompUrl(theCompId) : degradeUrl);
            }
        }
    }

    /**
     * Sets jsInjectFlag and returns its previous value, so callers can test it and later restore
     * it.
     */
    private boolean swapJsInjected(boolean newInjectFlag) {
        boolean result = jsInjectFlag;
        jsInjectFlag = newInjectFlag;
        return result;
    }

    /**
     * Final step shared by web and component loads: it shows progress UI, runs the interceptor,
     * points speed metrics at the page, then loads with a Referer header.
     */
    void doLoadUrl(String url) {
        if (!checkLifecycle()) {
            return;
        }

        HybridViewLogger.info(TAG, "doLoadUrl url:" + url);
        if (showLoadingTip) {
            getTipView().showLoading();
        } else {
            if (getTitleView() != null && getTitleView().getProgressBar() != null) {
                getTitleView().getProgressBar().setVisibility(VISIBLE);
            }
        }

        InterceptBeforeLoadUrl interceptBeforeLoadUrlTemp = interceptBeforeLoadUrl;
        if (interceptBeforeLoadUrlTemp != null) {
            interceptBeforeLoadUrlTemp.intercept(url);
        }
        // The speed monitor tracks the component page when one is set, and the plain URL
        // otherwise.
        if (!TextUtils.isEmpty(compPage)) {
            getPageSpeedMonitor().setPage(getComp(), compPage);
        } else if (!TextUtils.isEmpty(pageUrl)) {
            getPageSpeedMonitor().setPage(null, pageUrl);
        }
        // The old load is stopped and jsReady and jsInjected are cleared first, so injection can
        // run again for the new page.
        webView.stopLoading();
        jsReady = false;
        jsInjected = false;

        if (url.toLowerCase().startsWith("http")) {
            comp = null;
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            String refererUrl = webBackForwardList != null && webBackForwardList.getCurrentItem() != null ? webBackForwardList.getCurrentItem().getUrl() : "";
            if (!TextUtils.isEmpty(refererUrl) && refererUrl.startsWith("http")) {
                Map<String, String> map = new HashMap<>();
                map.put("Referer", refererUrl);
                webView.loadUrl(url, map);
            } else {
                webView.loadUrl(url);
            }
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("Referer", "http://m.ximalaya.com");
            webView.loadUrl(url, map);
        }
    }

    /**
     * Throws unless both ids are set. It then shows the loading tip and hands off to a new
     * ComponentLoader, with a PageLoadCallback that carries this view and degradeUrl.
     */
    private void loadComponent(String compId, String compPage, String degradeUrl) {
        if (TextUtils.isEmpty(compId) || TextUtils.isEmpty(compPage)) {
            throw new IllegalArgumentException("compId or compPage is null");
        }
        if (showLoadingTip) {
            getTipView().showLoading();
        }
        loadComponentWithLoader(new ComponentLoader(), compId, compPage, degradeUrl);
    }

    private void loadComponentWithLoader(final ComponentLoader loader, final String compId,
                                         final String compPage, final String degradeUrl) {
        PageLoadCallback pageLoadCallback = new PageLoadCallback(HybridView.this, degradeUrl);
        loader.load(compId, compPage, pageLoadCallback);
    }

    /**
     * Receives the loaded component and page. If either is missing, the result is error 413 with a
     * reload button, or a load of degradeUrl when one is given.
     */
    void loadComponentPage(Component theComp, CompPage theCompPage, String degradeUrl) {
        if (!checkLifecycle()) {
            return;
        }
        if (theComp == null || theCompPage == null) {
            handleLoadError(413, "页面有些问题，请稍后再试", 1, degradeUrl);
            return;
        }
        comp = theComp;
        compPage = theCompPage.getPageId();
        pageUrl = null;
        Uri lastUrl = Uri.parse(lastLoadUrl);
        String loadUrl = theCompPage.getPagePath() + "?" + lastUrl.getEncodedQuery();
        if (comp != null) {
            HybridViewLogger.info("domain", "Stoken set cookie when comp is load");
            WebView webView = getWebView();
            if (webView != null) {
                WebSettings webSettings = webView.getSettings();
                // The user agent is rebuilt from the captured original. Without isConfigEnabled it
                // becomes the original plus the product name; with it, only a space and the
                // product name.
                webSettings.setUserAgentString((!comp.isConfigEnabled() ? userAgent + " " : " ") + HybridEnv.getProductName());
            }
        }
        // Pages that need login run the account.login bridge action, with LoginCheckCallback
        // holding the target URL. A throw there falls back to handleBackOrLoading.
        if (theCompPage.isNeedLogin() && !HybridApi.isLogin()) {
            try {
                if (HybridApi.getInstance() != null) {
                    HybridApi.getInstance().initApp();
                }
                JsSdkBridge.getInstance().execAction(HybridView.this, "account", "login", null,
                        new LoginCheckCallback(HybridView.this, loadUrl));
            } catch (Throwable e) {
                e.printStackTrace();
                handleBackOrLoading();
            }
        } else {
            doLoadUrl(loadUrl);
        }
    }

    public void useWaveLottie() {
        showLoadingView();
    }

    public void setShowLottie(boolean showLottie) {
        setShowLoading(showLottie);
    }

    /**
     * Puts a Lottie wave loading view, following darkMode, into the tip view and returns whether
     * the tip view accepted it.
     */
    public boolean showLoadingView() {
        LottieLoadingView lottieLoadingView = new LottieLoadingView
                .Builder()
                .setContext(getContext())
                .setDarkMode(this.darkMode)
                .setShowBackground(true)
                .setLightPath("lottie/wave_loading.json")
                .build();
        boolean result = getTipView().setLoadingView(lottieLoadingView);
        return result;
    }

    /**
     * Reports the failure with lastLoadUrl, errorCode and msg, plus redirect=1 when a degrade URL
     * exists. With a degrade URL, speed metrics restart and that URL is loaded. Otherwise the
     * error tip shows, with a reload button only when withReload is non-zero.
     */
    void handleLoadError(int errorCode, String msg, int withReload, String degradeUrl) {
        if (!checkLifecycle()) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("scheme", lastLoadUrl);
        params.put("type", errorCode);
        params.put("note", msg);
        if (!TextUtils.isEmpty(degradeUrl)) {
            params.put("redirect", 1);
        }
        appendLogParams(params);
        if (!TextUtils.isEmpty(degradeUrl)) {
            getPageSpeedMonitor().reset();
            loadUrl(degradeUrl, null);
        } else {
            showError2(errorCode, msg, withReload != 0 ? reloadClickListener : null, closeClickListener);
        }
    }

    /**
     * Sends window.YA._setStatus to the page. It is skipped when the page has not reported ready,
     * unless force is true; setJSBridgeStatus never forces, so destroy's call reaches only a ready
     * page.
     */
    private void updateJsStatus(boolean jsReady, final boolean force) {
        if (!this.jsReady && !force) {
            return;
        }
        if (jsReady) {
            JsSdkBridge.getInstance().loadJavascript(HybridView.this, "javascript:window.YA._setStatus(true)");
        } else {
            JsSdkBridge.getInstance().loadJavascript(HybridView.this, "javascript:window.YA._setStatus(false)");
        }
    }

    /**
     * Adds component id, page id and version for component pages, or the page URL as page id for
     * plain pages, plus the JS environment, then uploads the full failure report.
     */
    private void appendLogParams(HashMap<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (getComp() != null && !TextUtils.isEmpty(compPage)) {
            params.put("compid", getComp().getComponentId());
            params.put("pageid", compPage);
            params.put("compv", getComp().getVersion());
        } else if (!TextUtils.isEmpty(pageUrl)) {
            params.put("pageid", pageUrl);
        }
        params.put("jsv", HybridApi.getEnvironment());
        LogUploader.getInstance().reportPageFailureFull(getWebViewLoadedUrl(), params);
    }

    /**
     * Marks errorShown, so onPageFinished keeps the error tip and skips setting the title.
     */
    private void showError2(int errorCode, String msg, View.OnClickListener retryListener, View.OnClickListener closeListener) {
        errorShown = true;
        getTipView().showError(errorCode, msg, retryListener, closeListener);
    }

    public void setE2EStartTime(long startTime) {
        getPageSpeedMonitor().setStartTime(startTime);
    }

    private HybridView.InterceptBeforeLoadUrl interceptBeforeLoadUrl;

    public void setInterceptBeforeLoadUrl(InterceptBeforeLoadUrl interceptBeforeLoadUrl) {
        this.interceptBeforeLoadUrl = interceptBeforeLoadUrl;
    }

    /**
     * Returns false once the current page has been injected. A new setting is then accepted only
     * after a new load resets jsInjected.
     */
    @Override
    public boolean setInjectJavaScript(boolean injectJavaScript) {
        if (jsInjected) {
            return false;
        }
        this.injectJavaScript = injectJavaScript;
        return true;
    }

    @Override
    public void setJSBridgeStatus(boolean jsReady) {
        updateJsStatus(jsReady, false);
    }

    /**
     * Records readiness locally and also passes it on to setJsReady(boolean).
     */
    @Override
    public void setJsReady() {
        jsReady = true;
        setJsReady(true);
    }

    /**
     * A deferred injection runs before the container attaches, and the lifecycle listener is
     * registered afterwards.
     */
    @Override
    public void attach(Fragment fragment, HybridContainerHelper.ContainerEventHandler containerEventHandler) {
        if (injectPendingOnAttach) {
            HybridInjecter.injectScript(HybridView.this);
            if (HybridEnv.shouldRemoveCacheZip()) {
                HybridViewLogger.info(TAG, "timeline inject js interface completely on attach");
            }
            jsInjected = true;
            injectPendingOnAttach = false;
        }
        super.attach(fragment, containerEventHandler);
        registerLifeCycleListener(lifeCycleListener);
    }

    /**
     * Works only on ScrollWebView, which createWebView always builds.
     */
    @Override
    public void setOnScrollListener(ScrollWebView.OnScrollListener onScrollListener) {
        if (webView != null && webView instanceof ScrollWebView) {
            ScrollWebView sw = (ScrollWebView) webView;
            sw.setOnScrollListener(onScrollListener);
        }
    }

    public void setThirdWebChromeClient(DefaultChromeClient thirdChromeClient) {
        this.thirdChromeClient = thirdChromeClient;
    }

    public void setThirdWebViewClient(WebViewClient thirdWebViewClient) {
        this.thirdWebViewClient = thirdWebViewClient;
    }

    public void setAllowOrientationChange(boolean allowOrientationChange) {
        this.allowOrientationChange = allowOrientationChange;
    }

    /**
     * Takes effect at the next load, when the tip or the progress bar is chosen.
     */
    public void setShowLoading(boolean showLoading) {
        showLoadingTip = showLoading;
    }

    /**
     * View client that keeps comp, compPage, pageUrl and lastLoadUrl in step with what the WebView
     * actually loads. It also finishes bridge injection, shows errors, serves component resources
     * and routes navigations.
     */
    private class PageWebViewClient extends WebViewClient {

        /**
         * uptimeMillis timestamps for the start of the current page and the last main error;
         * onPageFinished uses the latter.
         */
        private long pageStartTime = 0l;
        private long lastErrorTime = 0l;
        /**
         * Last URL recorded in history, used to ignore a repeat of the same URL.
         */
        private String mLastVisitedUrl = "";
        /**
         * Gets first claim on navigations and is told of each page start.
         */
        private JsSdkWebViewClient urlHandler = new JsSdkWebViewClient(HybridView.this);

        /**
         * Only for http(s) URLs on a fixed host or carrying loadtag=webview;
         * shouldOverrideUrlLoading then lets the WebView load them itself.
         */
        private boolean isTenpayUrl(String urlString) {
            if (Build.VERSION.SDK_INT != 19) {//只针对4.4版本做处理
                return false;
            }
            if (!urlString.startsWith("http")) {
                return false;
            }
            return urlString.startsWith("http://" + "wx.tenpay.com")
                    || urlString.startsWith("https://" + "wx.tenpay.com")
                    || urlString.contains("&loadtag=webview")
                    || urlString.contains("?loadtag=webview");
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String newUrl, boolean isReload) {
            super.doUpdateVisitedHistory(webView, newUrl, isReload);

            if (thirdWebViewClient != null) {
                thirdWebViewClient.doUpdateVisitedHistory(webView, newUrl, isReload);
            }

            // The cached navigation flags are refreshed on every history change, before the repeat
            // check can return.
            canGoBack = webView.canGoBack();
            canGoForward = webView.canGoForward();

            if (!TextUtils.isEmpty(mLastVisitedUrl)) {
                WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                // a repeated visit of the same url right after the first page is ignored
                if (mLastVisitedUrl.equals(newUrl) && webView.canGoBack()
                        && webBackForwardList != null && webBackForwardList.getSize() == 2) {
                    return;
                }
            }

            // The close button follows whether back navigation is possible.
            mLastVisitedUrl = newUrl;
            TitleViewInterface titleView = getTitleView();
            if (canGoBack) {
                if (titleView != null) {
                    titleView.setShowClose();
                }
            } else {
                if (titleView != null) {
                    titleView.hideShowClose();
                }
            }
        }

        public PageWebViewClient() {
        }

        /**
         * component.xm URLs load inside this view, and anything else leaves as a VIEW intent. If
         * that fails, a toast shows the URL.
         */
        private void openExternalUrl(String url) {
            try {
                Uri uri = Uri.parse(url);
                if (TextUtils.equals("component.xm", uri.getHost())) {
                    loadPage(url);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startPage(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "无法打开链接\n" + url, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            if (!checkLifecycle()) {
                return;
            }
            if (urlHandler != null) {
                urlHandler.onPageStarted(webView, url, favicon);
            }
            if (thirdWebViewClient != null) {
                thirdWebViewClient.onPageStarted(webView, url, favicon);
            }
            // A new page resets the error marker and pendingBack.
            errorShown = false;
            pendingBack = false;
            pageStartTime = SystemClock.uptimeMillis();
            if (HybridEnv.shouldRemoveCacheZip()) {
                HybridViewLogger.info(TAG, "onPageStarted:" + url);
            }
            Uri uri = Uri.parse(url);
            if (uri.isOpaque() || !TextUtils.equals("file", uri.getScheme())) {
                comp = null;
                compPage = null;
                pageUrl = url;
                lastLoadUrl = url;
            } else if (comp == null) {
                String compId = uri.getQueryParameter("compId");
                String compPageId = uri.getQueryParameter("compPage");
                if (!TextUtils.isEmpty(compId)) {
                    comp = ComponentManager.getInstance().getFileComp(compId);
                }
                compPage = comp == null ? null : compPageId;
                lastLoadUrl = comp == null ? url : "iting://component.xm?" + uri.getEncodedQuery();
                pageUrl = null;
            }
            // These kinds of URL mark the page as not ready until it reports again.
            if (url.startsWith("file://") || url.contains("//component.xm")
                    || url.startsWith("http") && !url.endsWith(".apk") || url.startsWith("about:blank")) {
                jsReady = false;
            }
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The third client and the monitor hear of the finish even when the lifecycle check
            // then stops the rest.
            if (thirdWebViewClient != null) {
                thirdWebViewClient.onPageFinished(webView, url);
            }
            IPageLoadMonitor pageLoadMonitorTemp = pageLoadMonitor;
            if (pageLoadMonitorTemp != null) {
                pageLoadMonitorTemp.onPageLoadFinished(HybridView.this, url);
            }
            if (!checkLifecycle()) {
                return;
            }
            // Clearing the record lets the next load start a fresh progress track.
            progressState = null;
            if (HybridEnv.shouldRemoveCacheZip()) {
                HybridViewLogger.info(TAG, "onPageFinished:" + url);
            }
            getTipView().hideLoading();
            if (getTitleView() != null && getTitleView().getProgressBar() != null) {
                getTitleView().getProgressBar().setVisibility(GONE);
            }
            // A finish within 200 ms of a main error stops here, leaving title, injection and tip
            // as they are. Example: an error at 5000 ms and a finish at 5150 ms give a diff of
            // 150, so it returns; a finish at 5300 ms goes on.
            long diff = SystemClock.uptimeMillis() - lastErrorTime;
            if (diff > 0 && diff < 200) {
                return;
            } else if (HybridEnv.shouldRemoveCacheZip()) {
                HybridViewLogger.info(TAG, "onPageFinished time over 200");
            }

            TitleViewInterface titleView = getTitleView();
            if (titleView != null && webView != null) {
                View tagView = titleView.titleView();
                // The page title is used only when no tag marks a custom title. After an error the
                // title is left alone and errorShown is reset.
                if (tagView != null && tagView.getTag() == null) {
                    if (!errorShown) {
                        titleView.setTitle(webView.getTitle());
                    } else {
                        errorShown = false;
                    }
                }
            }

            // Injects if the handoff flag was set, or if nothing was injected and no injection is
            // waiting for attach. The flag ends as newInjectFlag: true after injecting here, and
            // false otherwise, including whenever injection is off.
            boolean newInjectFlag = false;
            if (injectJavaScript) {
                boolean oldInjectFlag = swapJsInjected(false);
                newInjectFlag = oldInjectFlag || (!jsInjected && !injectPendingOnAttach);
                if (newInjectFlag) {
                    HybridInjecter.injectScript(HybridView.this);
                    jsInjected = true;
                    if (HybridEnv.shouldRemoveCacheZip()) {
                        HybridViewLogger.info(TAG, "timeline inject js interface completely on pagefinish");
                    }
                }
            }
            swapJsInjected(newInjectFlag);

            // Only http pages count as loaded for speed metrics and hide the tip and the title bar
            // here.
            if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http")) {
                onCompPageLoaded();
                if (!errorShown) {
                    getTipView().hide();
                }
                if (titleBarView != null) {
                    titleBarView.hideAfterDelay();
                }
            }
            if (HybridEnv.shouldRemoveCacheZip()) {
                long webPageElapse = SystemClock.uptimeMillis() - pageStartTime;
                HybridViewLogger.info(TAG, "WEB ELAPSE: " + webPageElapse + "ms");
            }
            super.onPageFinished(webView, url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // The third client gets HTTP errors only from API 23 on.
            if (thirdWebViewClient != null && Build.VERSION.SDK_INT >= 23) {
                thirdWebViewClient.onReceivedHttpError(view, request, errorResponse);
            }
            if (request == null) {
                return;
            }

            IPageLoadMonitor temp = pageLoadMonitor;
            if (temp != null) {
                temp.onReceivedHttpError(HybridView.this, lastLoadUrl, request, errorResponse);
            }

            String url = "";
            if (request.getUrl() != null) {
                url = request.getUrl().toString();
            }
            // Under the flag the error is logged; otherwise failures of non-image resources are
            // uploaded.
            if (HybridEnv.shouldRemoveCacheZip()) {
                String msg = "资源请求报错:" + url + ",response code:" + errorResponse.getStatusCode();
                HybridViewLogger.error(TAG, msg);
            } else if (!LogUploader.getInstance().isImageFile(url)) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("note", "资源请求报错:" + url + ",response code:" + errorResponse.getStatusCode());
                LogUploader.getInstance().reportPageFailure(url, params);
            }

            // Only a failure of the main page URL itself shows the error tip; failures of other
            // resources are only reported.
            if (view.getUrl() != null && view.getUrl().equals(url)) {
                int errorCode = errorResponse != null ? errorResponse.getStatusCode() : -1;
                String msg = errorResponse != null && !TextUtils.isEmpty(errorResponse.getReasonPhrase()) ?
                        errorResponse.getReasonPhrase() : "页面有些问题，请稍后再试";
                showError2(errorCode, msg, reloadClickListener, closeClickListener);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            if (thirdWebViewClient != null) {
                thirdWebViewClient.onReceivedError(webView, errorCode, description, failingUrl);
            }
            IPageLoadMonitor pageLoadMonitorTemp = pageLoadMonitor;
            if (pageLoadMonitorTemp != null) {
                pageLoadMonitorTemp.onReceivedError(HybridView.this, lastLoadUrl, errorCode, description);
            }
            if (!checkLifecycle()) {
                return;
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // lastErrorTime lets onPageFinished skip its work right after this error.
            lastErrorTime = SystemClock.uptimeMillis();
            getTipView().hideLoading();
            // Under the flag, every error shows the tip. Otherwise only a failure of the loaded
            // page shows it, and other failures are uploaded unless their host is whitelisted.
            if (HybridEnv.shouldRemoveCacheZip()) {
                HybridViewLogger.error(TAG, "errorCode:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);
                showError2(errorCode, description, reloadClickListener, closeClickListener);
            } else if (TextUtils.equals(failingUrl, getWebViewLoadedUrl())) {
                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("note", "errorCode:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);
                LogUploader.getInstance().reportPageFailureLite(failingUrl, params2);
                showError2(errorCode, description, reloadClickListener, closeClickListener);
            } else if (!LogUploader.getInstance().isWhiteHost(failingUrl)) {
                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("note", "errorCode:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);
                LogUploader.getInstance().reportPageFailureLite(failingUrl, params2);
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError) {
            super.onReceivedError(webView, request, webResourceError);
            if (thirdWebViewClient != null && Build.VERSION.SDK_INT >= 23) {
                thirdWebViewClient.onReceivedError(webView, request, webResourceError);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
            // With a third client, the decision is left to that client; without one, the load is
            // cancelled.
            if (thirdWebViewClient != null) {
                if (Build.VERSION.SDK_INT >= 8) {
                    thirdWebViewClient.onReceivedSslError(webView, sslErrorHandler, sslError);
                }
            } else {
                sslErrorHandler.cancel();
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            // Component resources from the current comp come first; the third client is asked only
            // when that yields null.
            WebResourceResponse resourceResponse = CompResourceInterceptor.interceptUrl(comp, s);
            if (resourceResponse == null && thirdWebViewClient != null) {
                resourceResponse = thirdWebViewClient.shouldInterceptRequest(webView, s);
            }
            return resourceResponse;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            WebResourceResponse resourceResponse = CompResourceInterceptor.interceptRequest(comp, webResourceRequest);
            if (resourceResponse == null && thirdWebViewClient != null) {
                resourceResponse = thirdWebViewClient.shouldInterceptRequest(webView, webResourceRequest);
            }
            return resourceResponse;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(webView, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (HybridEnv.shouldRemoveCacheZip()) {
                HybridViewLogger.info(TAG, "shouldOverrideUrlLoading:" + url);
            }
            if (urlHandler != null && urlHandler.shouldOverrideUrlLoading(webView, url)) {
                return true;
            }
            if (thirdWebViewClient != null && thirdWebViewClient.shouldOverrideUrlLoading(webView, url)) {
                return true;
            }
            if (isTenpayUrl(url)) {
                return false;
            }
            if (!checkLifecycle()) {
                return true;
            }

            if (url.startsWith("about:blank")) {
                return true;
            }

            if (url.startsWith("file://")) {
                swapJsInjected(true);
                doLoadUrl(url);
                return true;
            }

            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                openExternalUrl(url);
                return true;
            } else {
                // A fixed list of map, video and market URLs, .apk links, and links tagged
                // tag=external open outside.
                if (url.startsWith("http://maps.google.com/")
                        || url.startsWith("http://www.youtube.com/")
                        || url.toLowerCase().startsWith("http://market.android.com/")
                        || url.endsWith(".apk")
                        ) {
                    openExternalUrl(url);
                    return true;
                } else if (url.contains("&tag=external") || url.contains("?tag=external")) {
                    openExternalUrl(url);
                    return true;
                } else if ((url.startsWith("http://") || url.startsWith("https://"))
                        && webView.getOriginalUrl() != null
                        && webView.getUrl() != null
                        && webView.getUrl().equals(webView.getOriginalUrl())) {
                    loadPage(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }
        }

    }

    /**
     * Tells a ready page the bridge is off, then swaps in BlankPageWebViewClient and
     * JsPromptWebChromeClient so later callbacks no longer reach this view's handlers. It loads
     * about:blank and destroys the WebView unless WebViewPatchChecker needs the patch. Child
     * views, the lifecycle listener and the ComponentManager binding are removed afterwards.
     */
    @Override
    public void destroy() {
        setJSBridgeStatus(false);

        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(new BlankPageWebViewClient(this, webView));
            webView.setWebChromeClient(new JsPromptWebChromeClient(this));
            webView.removeAllViews();
            try {
                webView.loadUrl("about:blank");
                if (!WebViewPatchChecker.needsWebViewPatch(webView.getContext())) {
                    webView.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView = null;
        }
        removeAllViews();
        if (lifeCycleListener != null) {
            removeLifeCycleListener(lifeCycleListener);
        }
        ComponentManager.getInstance().unbindView(this);
    }

    /**
     * Marks the page loaded in speed metrics; PageWebViewClient calls it for http pages.
     */
    @Override
    public void onCompPageLoaded() {
        getPageSpeedMonitor().onPageLoaded();
    }

    public void setReloadOnClickListener(View.OnClickListener clickListener) {
        this.reloadClickListener = clickListener;
    }

    public void setCloseOnClickListener(View.OnClickListener clickListener) {
        this.closeClickListener = clickListener;
    }

    /**
     * Hook called with the target URL just before loadData or doLoadUrl loads it.
     */
    public static interface InterceptBeforeLoadUrl extends NoProguard {
        void intercept(String url);
    }

    /**
     * Per-URL progress record used by HybridChromeClient.onProgressChanged.
     */
    class ProgressState {
        String url;
        int progress;
    }

    /**
     * Base for the client passed to setThirdWebChromeClient. openFileChooser does nothing unless
     * overridden, and the other methods keep the default behavior.
     */
    public static class DefaultChromeClient extends com.tencent.smtt.sdk.WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {

        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                         FileChooserParams fileChooserParams) {
            return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }
    }

    /**
     * Configures the web settings and installs the page's chrome and view clients.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setupWebSettings(WebView mWebView) {
        // A null WebView is ignored.
        if (mWebView == null) {
            return;
        }
        WebSettings settings = mWebView.getSettings();
        // Only the first call captures the stock user agent, which later rebuilds start from.
        if (userAgent == null) {
            userAgent = settings.getUserAgentString();
        }
        settings.setBuiltInZoomControls(false);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);

        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setDatabaseEnabled(true);

        settings.setGeolocationEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Third-party cookies are accepted from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        String vaid = HybridEnv.getProductName();
        settings.setUserAgentString(userAgent + " " + vaid);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // On API 11 to 18, the listed built-in JavaScript interfaces are removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }

        // Remote content debugging turns on under the shouldRemoveCacheZip flag, from KitKat on.
        if (HybridEnv.shouldRemoveCacheZip()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // hybridChromeClient is kept in a field because onKeyUp reads its customView.
        hybridChromeClient = new HybridChromeClient();
        mWebView.setWebChromeClient(hybridChromeClient);
        mWebView.setWebViewClient(new PageWebViewClient());
    }
}
