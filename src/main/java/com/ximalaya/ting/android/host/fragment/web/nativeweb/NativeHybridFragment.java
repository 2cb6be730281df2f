/*
 * Hosts a web page inside the hybrid container and connects it to native features. initUi reads
 * the argument Bundle into pageUrl, LoadConfig and ShareConfig, configures the WebView, and may
 * hand the URL to WebActivity or finish early. loadData then runs loadPage, which loads inline
 * HTML, routes an iting link, or loads a URL after syncing cookies. Title bar and share changes
 * are posted as message codes to NativeHybridHandler. Lifecycle callbacks pair up the player
 * listener, keyboard resize and login listener, and onActivityResult hands picked files back to
 * the page's chooser callback.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.firework.FireworkAspect;
import com.ximalaya.ting.android.firework.base.FireworkCallback;
import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.model.FireworkButton;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.ContentUriToFileManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.base.BaseFragmentActivity2;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.fragment.other.web.ShareButtonHandler;
import com.ximalaya.ting.android.host.fragment.other.web.WebClient;
import com.ximalaya.ting.android.host.fragment.other.web.WebPhotoActionImpl;
import com.ximalaya.ting.android.host.fragment.other.web.js.JSInterface;
import com.ximalaya.ting.android.host.fragment.web.IWebFragment;
import com.ximalaya.ting.android.host.fragment.web.InternalDomainChecker;
import com.ximalaya.ting.android.host.fragment.web.WebPlayerStatusListenerImpl;
import com.ximalaya.ting.android.host.fragment.web.js.JSPayModule;
import com.ximalaya.ting.android.host.hybrid.HybridFragment;
import com.ximalaya.ting.android.host.hybrid.providerSdk.jsinterface.JsSdkInterface;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.listener.IPhotoAction;
import com.ximalaya.ting.android.host.listener.IWebViewResultCallback;
import com.ximalaya.ting.android.host.manager.account.ScoreManage;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.ad.AdManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.downloadapk.DownloadServiceManage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.loginflow.LoginFlowUtil;
import com.ximalaya.ting.android.host.manager.pay.PayActionHelper;
import com.ximalaya.ting.android.host.manager.share.ShareDialog;
import com.ximalaya.ting.android.host.model.dialog.BaseDialogModel;
import com.ximalaya.ting.android.host.util.WebUtil;
import com.ximalaya.ting.android.host.util.WindowResizeListener;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;
import com.ximalaya.ting.android.hybridview.HybridApi;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.ScrollWebView;
import com.ximalaya.ting.android.hybridview.provider.page.PageStack;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@Route(path = "/web/open")
public class NativeHybridFragment extends HybridFragment implements IWebFragment, ILoginStatusChangeListener, IWebFragment.IWebPlayerStatusListener, IWebFragment.IFileChooser, DownloadListener, View.OnLongClickListener, IFireworkPopPage {

    private final static String TAG = NativeHybridFragment.class.getSimpleName();
    /**
     * Filled lazily by getWebView from the hybrid view. loadInlineData, configureWebView and
     * onLongClick read this field directly, so they depend on getWebView having run first.
     */
    private WebView webView;
    /**
     * Taken from extra_url, else from url. loadPage may rewrite it with app parameters, and
     * onLogin, onLogout and onUserChange sync cookies against it.
     */
    @Nullable
    private String pageUrl;

    /**
     * Starts true. checkSonicParam turns it off for https URLs or for _sonic=0, and only
     * onDestroyView sets it back to true.
     */
    private boolean sonicAllowed = true;

    /**
     * Receives the message codes posted by the send and set methods and by updateTitleBar;
     * onDestroy removes any that are still pending.
     */
    NativeHybridHandler uiHandler;

    private ShareButtonHandler shareButtonHandler;

    private WebClient webClient;

    /**
     * Whether the loading animation shows. initUi derives it from the remote switch and then from
     * the Bundle or the use_lottie query parameter; loadPage passes it to loadUrl.
     */
    private boolean lottieEnabled = true;

    public ShareDialog shareDialog;

    /**
     * Mirrors fireworkMode, which initUi reads from extra_firework.
     */
    public boolean isFirework() {
        return fireworkMode;
    }

    /**
     * Returns null when there is no builder, or after onDestroyView has cleared the builder's
     * callback.
     */
    public IWebViewResultCallback getWebViewResultCallback2() {

        if (argsBuilder != null && argsBuilder.resultCallback != null) {
            return argsBuilder.resultCallback;
        }
        return null;
    }

    /**
     * Per-page load flags filled by initUi. external starts true and decides whether the jscall
     * and xmJsBridge bridges are added, whether app parameters are appended and whether a token
     * refresh runs. forceRemoveCookie makes syncCookies drop session cookies. ad and
     * adPositionName are reported to AdManager in onDestroy.
     */
    class LoadConfig {
        private Advertis ad;
        private String adPositionName;
        private boolean external = true;
        private boolean forceRemoveCookie = false;
        boolean loginFromOauthSdk = false;
        private boolean webProblem = false;

        boolean isExternal() {
            return external;
        }
    }

    LoadConfig loadConfig;

    /**
     * Share and display options read from the Bundle in initUi. showShareButton and showTitle feed
     * updateTitleBar. landscape lets the activity rotate in onResume and returns it to portrait in
     * onDestroyView.
     */
    class ShareConfig {
        /***
         * 显示分享按钮
         */
        private boolean showShareButton = false;
        private boolean extraFlag;
        /**
         * 是否横屏
         */
        private boolean landscape;
        /**
         * 分享封面图
         */
        String coverPath;
        /**
         * 分享内容
         */
        String content;
        /**
         * 分享标题
         */
        String title;
        /**
         * 分享URL
         */
        String url;
        /***
         * 是否显示标题
         */
        private boolean showTitle;
    }

    ShareConfig shareConfig;

    JSInterface jsInterface;

    private IPhotoAction photoAction;

    private WebViewClient webViewClient;

    JSPayModule.IPayQuora payQuora;

    private String extraData;
    private String extraDataBaseUrl;
    private TitleBar.ActionType actionType;

    /**
     * Set through the constructor or setArgsBuilder. It is null when the fragment is created from
     * a plain Bundle, so every read checks it.
     */
    FragmentArgsBuilder argsBuilder;
    /**
     * 是否登录
     */
    private boolean wasLoggedIn = false;
    /**
     * 是否同步了Cookie
     */
    private boolean cookieSynced = false;
    /**
     * Set by handleBack. When true, onResume does not reload the page after a login.
     */
    private boolean noReload = false;
    /**
     * Created once by addPlayerListener and reused, so removePlayerListener removes the same
     * instance that was added.
     */
    private IXmPlayerStatusListener playerStatusListener;
    /**
     * 播放器状态监听开关
     */
    private boolean playerListenerEnabled = true;

    /**
     * Read from extra_firework in initUi. When true, updateActionBarColor closes through onClose
     * and buildCookieString reports onJump.
     */
    public boolean fireworkMode = false;

    /**
     * Both constructors end here; the no-argument one passes null, which leaves argsBuilder and
     * payQuora unset until createFragment calls setArgsBuilder. The handler is created here,
     * before any send method can post to it.
     */
    @SuppressLint("ValidFragment")
    public NativeHybridFragment(FragmentArgsBuilder actionType) {
        super(true, 1, null, false);
        setArgsBuilder(actionType);
        loadConfig = new LoadConfig();
        shareConfig = new ShareConfig();

        StringBuilder builder = new StringBuilder();
        if (UserInfoMannage.hasLogined()) {
            builder.append(UserInfoMannage.getToken()).append(UserInfoMannage.getUid());
        }
        uiHandler = new NativeHybridHandler(this);
    }

    /**
     * Also copies the builder's payQuora. A null builder leaves payQuora as it was.
     */
    public void setArgsBuilder(FragmentArgsBuilder argsBuilder) {
        this.argsBuilder = argsBuilder;
        if (argsBuilder != null) {
            payQuora = argsBuilder.payQuora;
        }
    }

    /**
     * Runs when back is not handled. On the supermarket page it tells the page that it is about to
     * be destroyed. The API level check guards evaluateJavascript, which notifyPageWillDestroy
     * calls.
     */
    private void checkSupermarketPageExit() {
        if (getWebView() == null)
            return;
        String url = getWebView().getUrl();
        if (isSupermarketUrl(url) && Build.VERSION.SDK_INT >= 19) {
            notifyPageWillDestroy();
        }
    }

    private boolean isSupermarketUrl(String url) {
        // Null or empty URLs never count as supermarket pages.
        return !TextUtils.isEmpty(url) && url.contains("audiobook-supermarket-web/m");
    }

    /**
     * 超市页面返回通知H5
     */
    @TargetApi(19)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void notifyPageWillDestroy() {
        String NC_PAGE_WILL_DESTROY = "nativeCall.pageWillDestroy()";
        if (getWebView() == null)
            return;
        // The script's result goes to a PlayHistoryCallback bound to this fragment.
        getWebView().evaluateJavascript(NC_PAGE_WILL_DESTROY, new PlayHistoryCallback(this));
    }

    /**
     * onResume calls this, and onPause and onDestroy call removePlayerListener, which ties the
     * registration to the resumed period.
     */
    public void addPlayerListener() {
        if (playerStatusListener == null) {
            playerStatusListener = new WebPlayerStatusListenerImpl(this);
        }
        XmPlayerManager.getInstance(getActivity()).addPlayerStatusListener(playerStatusListener);
    }

    public void sendRefreshMessage() {
        uiHandler.sendEmptyMessage(1024);
    }

    /**
     * Re-posts the action type stored by setActionType. Nothing is sent when none was set.
     */
    public void sendActionTypeMessage() {
        if (actionType != null) {
            Message message = uiHandler.obtainMessage(128);
            message.obj = actionType;
            uiHandler.sendMessage(message);
        }
    }


    public void sendToolbarMessage() {
        // Nothing is posted while there is no title view.
        TitleViewInterface titleBar1 = getCurrentTitleView();
        if (titleBar1 != null)
            uiHandler.sendEmptyMessage(16);
    }

    public void removePlayerListener() {
        if (playerStatusListener != null) {
            XmPlayerManager.getInstance(getActivity()).removePlayerStatusListener(playerStatusListener);
        }
    }

    public void setPlayerListenerEnabled(boolean enabled) {
        this.playerListenerEnabled = enabled;
    }

    @Override
    public WebView getWebView() {
        // Stays null while the hybrid view is absent, so later calls try again until a WebView is
        // found.
        if (webView == null) {
            webView = getHybridView() == null ? null : getHybridView().getWebView();
        }
        return webView;
    }

    @Override
    public void updateActionBarColor() {
        // In firework mode this ends the page through onClose instead of recoloring; close()
        // relies on this branch.
        if (isFirework()) {
            onClose(this);
        } else {
            super.updateActionBarColor();
        }
    }

    @Override
    protected boolean hideStatusBar() {
        return hideStatusBar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // When hasError holds, nothing is initialised, and loadPage also returns early.
        if (hasError) {
            XmLogger2.log(TAG, "mFinishWhenCrash");
            return;
        }
        // Created before super.initUi so it exists for the chatShareSetting and share-state calls
        // below.
        shareButtonHandler = new ShareButtonHandler(this);
        super.initUi(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {

            fireworkMode = bundle.getBoolean("extra_firework", false);

            // extra_url wins over url when both are present.
            if (bundle.containsKey("extra_url")) {
                pageUrl = bundle.getString("extra_url");
            } else if (bundle.containsKey("url")) {
                pageUrl = bundle.getString("url");
            }

            // Inline HTML marks the page as not external, so it gets the JavaScript bridges.
            if (bundle.containsKey("extra_data")) {
                extraData = bundle.getString("extra_data");
                loadConfig.external = false;
            }

            if (bundle.containsKey("extra_data_base_url")) {
                extraDataBaseUrl = bundle.getString("extra_data_base_url");
            }
            if (bundle.containsKey("fit_soft_keyboard")) {
                fixKeyboard = bundle.getBoolean("fit_soft_keyboard");
            }
            if (bundle.containsKey("chatShareSetting")) {
                String shareJson = bundle.getString("chatShareSetting");
                // Malformed JSON only logs, and the share channels stay as they were.
                if (!TextUtils.isEmpty(shareJson) && shareButtonHandler != null) try {
                    shareButtonHandler.setShareChannelArray(new JSONArray(shareJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Stamps the ad with the current time as its click time. The ad and its position name
            // go to AdManager when the fragment is destroyed.
            if (bundle.containsKey("key_goto_hybrid_view_ad")) {
                loadConfig.ad = bundle.getParcelable("key_goto_hybrid_view_ad");
                if (loadConfig.ad != null) {
                    loadConfig.ad.setOnClickCurrTime(System.currentTimeMillis());
                }

                loadConfig.adPositionName = bundle.getString("key_ad_position_name");
            }

            // Without a URL, inline data still gets a configured WebView, which loadPage fills
            // later. With neither URL nor data the page finishes.
            if (TextUtils.isEmpty(pageUrl)) {
                if (!TextUtils.isEmpty(extraData)) {
                    configureWebView(getWebView());
                } else {
                    finish();
                }
                return;
            }
            // URLs from a scanned code skip the test-URL check.
            if (!bundle.getBoolean("is_scan_code_url", false)) {
                WebUtil.checkTestUrl(getContext(), pageUrl);
            }
            String pageStackTag = bundle.getString("pageStackTag", null);
            if (!TextUtils.isEmpty(pageUrl) && (pageUrl.contains("koudaitong.com") || pageUrl.contains("youzan.com")
                    || pageUrl.contains("kdt.im")) && getActivity() != null) {
                // 有赞的页面直接使用WebActivity打开
                Intent i = new Intent(getActivity(), WebActivity.class);
                // The page stack key passed along is the explicit pageStackTag. Without one, the
                // top key is passed only when this fragment is the top page, so the new activity
                // joins the same stack.
                if (!TextUtils.isEmpty(pageStackTag)) {
                    bundle.putString("web_activity_page_stack_manager_key", pageStackTag);
                } else if (!PageStack.isEmpty()) {
                    WeakReference fragmentWeakReference = PageStack.getTopPage();
                    if (fragmentWeakReference != null && fragmentWeakReference.get() == this) {
                        bundle.putString("web_activity_page_stack_manager_key", PageStack.getTopPageKey());
                    }
                }
                i.putExtras(bundle);
                getActivity().startActivity(i);
                // This fragment ends right after WebActivity starts, and no WebView setup runs for
                // it.
                finishFragment();
                return;
            }
            getHybridView().setDarkMode(BaseFragmentActivity.sIsDarkMode);
            Uri uri = Uri.parse(pageUrl);
            // The page is registered in PageStack only under an explicit tag.
            if (!TextUtils.isEmpty(pageStackTag)) {
                PageStack.addPage(this, uri, pageStackTag);
            }
            // The remote switch gates everything: when it is off, neither the Bundle nor the URL
            // can turn the animation on. Within it, a Bundle use_lottie wins. Otherwise any
            // non-empty use_lottie query value other than "false" enables it, so use_lottie=0
            // leaves it on.
            lottieEnabled = ConfigureCenter.getInstance().getBool("sys", "item_switch_show_lottie_loading", true);
            if (lottieEnabled) {
                if (bundle.containsKey("use_lottie")) {
                    lottieEnabled = bundle.getBoolean("use_lottie", lottieEnabled);
                } else if (!TextUtils.isEmpty(uri.getQueryParameter("use_lottie"))) {
                    lottieEnabled = !TextUtils.equals(uri.getQueryParameter("use_lottie"), "false");
                }

                // The wave style defaults to on. use_wave_lottie=true in the URL forces it on, but
                // no URL value turns it off.
                boolean useWaveLottie = bundle.getBoolean("use_wave_lottie", true);
                if (TextUtils.equals(uri.getQueryParameter("use_wave_lottie"), "true")) {
                    useWaveLottie = true;
                }

                if (lottieEnabled && useWaveLottie) {
                    getHybridView().useWaveLottie();
                }
            }
            // Precedence is an explicit is_external_url, then an internal host, which makes the
            // page internal, then _ext= in the URL. Because external starts true, the |= only
            // matters when extra_data has set it to false: _ext=1 turns it back to true and _ext=0
            // leaves it false.
            if (bundle.containsKey("is_external_url")) {
                loadConfig.external = bundle.getBoolean("is_external_url", false);
            } else if (uri != null && uri.getHost() != null && InternalDomainChecker.getInstance().isInternalUrl(uri.getHost())) {
                loadConfig.external = false;
            } else if (pageUrl.contains("_ext=")) {// _ext=1表示外部链接
                loadConfig.external |= pageUrl.contains("_ext=1");
            }
            // show_share_btn wins. Otherwise a web_view_type of 8 shows the button.
            if (bundle.containsKey("show_share_btn")) {
                shareConfig.showShareButton = bundle.getBoolean("show_share_btn", false);
            } else if (bundle.containsKey("web_view_type")) {
                shareConfig.showShareButton = bundle.getInt("web_view_type") == 8;
            }

            if (bundle.containsKey("share_cover_path")) {
                shareConfig.coverPath = bundle.getString("share_cover_path");
            }
            if (bundle.containsKey("share_content")) {
                shareConfig.content = bundle.getString("share_content");
            }
            if (bundle.containsKey("share_title")) {
                shareConfig.title = bundle.getString("share_title");
            }
            if (bundle.containsKey("share_url")) {
                shareConfig.url = bundle.getString("share_url");
            }
            // custom_share_button puts the share handler in state 4. A show_share_btn page later
            // sets state 1, and that call runs after this one.
            if (bundle.containsKey("custom_share_button") && bundle.getBoolean("custom_share_button", false)) {
                shareButtonHandler.setOriginShareButtonState(4);
            }

            if (bundle.containsKey("force_remove_cookie")) {
                loadConfig.forceRemoveCookie = bundle.getBoolean("force_remove_cookie", false);
            }


            // These read with defaults even when the key is absent, so show_title defaults to true
            // and the other two to false.
            shareConfig.showTitle = bundle.getBoolean("show_title", true);
            loadConfig.loginFromOauthSdk = bundle.getBoolean("login_from_oauth_sdk", false);
            shareConfig.landscape = bundle.getBoolean("is_landscape", false);
            // webProblem holds only when pageUrl is exactly the configured web-problem URL.
            if (TextUtils.equals(UrlConstants.getInstanse().getWebProblem(), pageUrl)) {
                loadConfig.webProblem = true;
            }
            // Baseline for the login comparison in onResume; onPause refreshes it.
            wasLoggedIn = UserInfoMannage.hasLogined();

            // Sets a soft-input mode on the window while the page is open; onDestroy sets a
            // different mode.
            if (getWindow() != null) {
                getWindow().setSoftInputMode(19);
            }
            if (shareConfig.showShareButton) {
                shareButtonHandler.setOriginShareButtonState(1);
            }
            // Must follow the share and title fields above, because updateTitleBar reads them.
            updateTitleBar();
            // A missing WebView ends the page with a failure toast instead of going on with null.
            if (getWebView() == null) {
                finish();
                CustomToast.showFailToast("初始化网页出现异常，请稍后重试");
                return;
            }
            configureWebView(getWebView());
            // Swipe-back is off by default; a _slide=1 URL parameter turns it back on in loadPage.
            // The zero background color makes the WebView transparent.
            setSlideAble(false);
            webView.setOnLongClickListener(this);
            webView.setBackgroundColor(0);

            XmLogger2.log(TAG, "init finished");
        } else {
            finish();
        }
    }
    
    /**
     * Adds flag values into one message code, so a single message carries every title bar
     * adjustment. The flags are distinct powers of two, so each combination gives its own sum. The
     * title test groups as (builder present and its showTitle false) or ShareConfig.showTitle
     * false. Example: a landscape builder with showTitle false plus a share button gives 4 + 32 +
     * 16 = 52. Nothing is sent when the sum stays 0.
     */
    private void updateTitleBar() {
        int titleBarHeight = 0;
        if (argsBuilder != null && argsBuilder.landscape) {
            titleBarHeight += 4;
        }
        if (argsBuilder != null && (!argsBuilder.showTitle) || (!shareConfig.showTitle)) {
            titleBarHeight += 32;
        }
        if (shareConfig.showShareButton) {
            titleBarHeight += 16;
        }
        if (loadConfig.webProblem) {
            titleBarHeight += 64;
        }
        if (titleBarHeight != 0) {
            uiHandler.sendEmptyMessage(titleBarHeight);
        }
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    protected boolean onPrepareNoContentView() {
        return false;
    }

    /**
     * Loads only once, because hasLoadData stays true afterwards; loadData reloads on every call.
     */
    public void loadDataIfNeeded() {
        if (!hasLoadData) {
            hasLoadData = true;
            loadPage();
        }
    }

    /**
     * load web
     */
    private void loadPage() {
        XmLogger2.log(TAG, "loadDataInternal start");
        if (hasError) {
            return;
        }
        // Inline HTML takes priority over pageUrl. For URL loads, a leftover temporary image URI
        // from an earlier upload is cleared first.
        if (!TextUtils.isEmpty(extraData)) {
            loadInlineData();
            return;
        } else if (getUploadHelper() != null) {
            getUploadHelper().setTempImgUri(null);
        }
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        XmLogger2.log(TAG, "loadDataInternal url:" + pageUrl);
        // iting links never load as plain web pages. component.xm links go to the hybrid loader,
        // and the page finishes if that throws. Any other host is routed natively through
        // buildCookieString, and then this page finishes.
        if (pageUrl.startsWith("iting://")) {
            Uri uri = Uri.parse(pageUrl);
            if ("component.xm".equals(uri.getHost())) {
                try {
                    loadUrl(pageUrl, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            } else {
                buildCookieString(pageUrl);
                finish();
            }
            return;
        } else if (!pageUrl.startsWith("javascript:")) {
            if (loadConfig != null && !loadConfig.isExternal()) {
                Uri uri = Uri.parse(pageUrl);
                if (uri != null && uri.getHost() != null) {
                    if (uri.getHost().contains("ximalaya.com")) {
                        pageUrl = appendAppParams(pageUrl);
                    }
                }
            }
        }
        // Runs on the final URL, after the app parameters have been appended.
        applySlideParam(pageUrl);
        // Rejects a URL that contains "@" followed by its own parsed host. Example: with the
        // authority a@b the parsed host is b, "@b" is found, a debug toast shows and the page
        // finishes.
        if (!TextUtils.isEmpty(pageUrl)) {
            Uri uri = Uri.parse(pageUrl);
            if (pageUrl.contains("@" + uri.getHost())) {
                CustomToast.showDebugFailToast("此链接不合法");
                finish();
                return;
            }
        }
        loadUrl(pageUrl, true, lottieEnabled);
        XmLogger2.log(TAG, "loadDataInternal finished");
    }

    /**
     * Loads extraData as HTML relative to extraDataBaseUrl, syncing cookies for that base URL
     * first unless an internal sync has already happened. An empty extraData finishes the page.
     */
    private void loadInlineData() {
        webView.stopLoading();
        if (!cookieSynced) {
            syncCookies(mContext, extraDataBaseUrl);
        }
        if (!TextUtils.isEmpty(extraData)) {
            webView.loadDataWithBaseURL(extraDataBaseUrl, extraData, "text/html", "charset=UTF-8", null);
            setTitle("玩命加载中...");
        } else {
            finish();
        }
    }

    public void loadUrl(String url, boolean reloadFlag, boolean showWaveLottie) {
        if (!TextUtils.isEmpty(url) && getWebView() != null) {
            if (!url.startsWith("javascript:")) {
                if (!url.contains("://")) {
                    url = "http://" + url;
                }
            }
            // Skipped once an internal URL has been synced, because syncCookies sets cookieSynced
            // only for internal hosts; external pages resync on each load.
            if (!cookieSynced) {
                syncCookies(mContext, url);
            }
            // Stops any current load before starting the new one, and the sonic decision uses the
            // normalised URL.
            getWebView().stopLoading();
            getHybridView().setShowLottie(showWaveLottie);
            checkSonicParam(url);
            getHybridView().loadUrl(url, null);
            getCurrentTitleView().setTitle("玩命加载中...");
        } else {
            finish();
        }
    }


    /**
     * 同步Cookie到当前的WebView
     *
     * @param context
     */
    private void syncCookies(Context context, String url) {
        // Always syncs regardless of cookieSynced, because only the callers check that flag. A URL
        // that fails to parse only logs and is treated as external.
        if (TextUtils.isEmpty(url))
            return;
        boolean isInternal = false;
        try {
            Uri parsedUri = Uri.parse(url);
            if (parsedUri.getHost() != null && InternalDomainChecker.getInstance().isInternalUrl(parsedUri.getHost())) {
                cookieSynced = true;
                isInternal = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();

        // Expired cookies are purged by hand only below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeExpiredCookie();
        }

        cookieManager.setAcceptCookie(true);
        // forceRemoveCookie drops session cookies before the per-URL sync below.
        if (loadConfig != null && loadConfig.forceRemoveCookie) {
            cookieManager.removeSessionCookie();
        }
        {
            Uri timeuri = Uri.parse(url);
            // Passes the parsed URL to the Uri overload, and the changes are persisted afterwards.
            syncCookies(timeuri);
        }
        // Persisted with flush from Lollipop on, and with the legacy sync manager before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        refreshUserInfo(isInternal);
    }

    private void refreshUserInfo(boolean isInternal) {
        // Fetches a token only for a logged-in user on a page marked as not external whose host is
        // not internal. The result goes to ShareDataCallback.
        if (UserInfoMannage.hasLogined() && !loadConfig.external && !isInternal) {
            LoginFlowUtil.getToken(UserInfoMannage.getInstance().getUser(), UserInfoMannage.getUid(), new ShareDataCallback(this), true);
        }
    }

    /**
     * Routes the URL through the main router's handleITing. Then a firework page reports onJump
     * and any close listener hears of the jump. If routing throws, the exception is logged and
     * neither follow-up runs.
     */
    public void buildCookieString(String url) {
        try {
            Router.getMainActionRouter().getFunctionAction().handleITing(getActivity(), Uri.parse(url));
            if (isFirework()) {
                onJump(this, null);
            }
            if(webViewCloseListener != null) {
                webViewCloseListener.onWebViewJump();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: "path?x=1#top" loses its anchor "#top". Because it has a query without app or
     * version, it becomes "path?x=1&app=iting&version=V#top", where V is the app version name. A
     * URL without "?" gets "?app=iting&version=V". An empty input returns "".
     */
    private String appendAppParams(String linkUrl) {
        if (TextUtils.isEmpty(linkUrl)) {
            return "";
        }
        String anchor = "";
        int q = linkUrl.indexOf("#");
        // A "#" at index 0 is not split off, because q must be positive.
        if (q > 0) {
            anchor = linkUrl.substring(q, linkUrl.length());
            linkUrl = linkUrl.substring(0, q);
        }
        if (linkUrl.indexOf("?") != -1) {
            Uri linkUri = null;
            try {
                linkUri = Uri.parse(linkUrl);
            } catch (Exception e) {
            }
            if (linkUri != null) {
                // Existing app or version keys are kept, so running this twice adds nothing new.
                // If parsing fails the URL stays unchanged apart from the anchor handling.
                Map<String, String> params = ToolUtil.getQueryMap(linkUri.getQuery());
                if (params != null && !params.containsKey("app")) {
                    linkUrl += "&app=iting";
                }
                if (params != null && !params.containsKey("version")) {
                    linkUrl += "&" + "version=" + SerialInfo.getVersionName(getActivity());
                }
            }
        } else {
            linkUrl += "?" + "app=iting&version=" + SerialInfo.getVersionName(getActivity());
        }
        return linkUrl + anchor;
    }

    /**
     * Only _slide=1 changes anything: plain slide-back is enabled and full-screen slide is
     * disabled. A non-numeric value only logs.
     */
    private void applySlideParam(String url) {
        if (TextUtils.isEmpty(url))
            return;
        String slideParam = Uri.parse(url).getQueryParameter("_slide");
        if (!TextUtils.isEmpty(slideParam)) {
            try {
                int mode = Integer.valueOf(slideParam);
                if (mode == 1) {
                    setSlideAble(true);
                    setFullSlideAble(false);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public void setWebViewWillCloseListener(IWebViewWillCloseListener l) {
        this.webViewCloseListener = l;
    }

    /**
     * 设置是否支持下拉刷新
     *
     * @param enabled 是否可用
     */
    public void setPullRefresh(boolean enabled, boolean isWhiteText, int color) {
        // Enabling takes effect only while refreshCount is at most 10. Disabling always completes
        // any running refresh before locking the view. A color of -1 keeps the current background,
        // and isWhiteText picks opaque white or black header text.
        this.pullRefreshEnabled = enabled;
        if (pullRefreshEnabled) {
            if (refreshCount <= 10) {
                getPullToRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                getPullToRefreshView().setAllHeaderViewColor(isWhiteText ? 0xFFFFFFFF : 0xFF000000);
                if (color != -1) {
                    getPullToRefreshView().setBackgroundColor(color);
                }
            }
        } else {
            getPullToRefreshView().onRefreshComplete();
            getPullToRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * 下拉刷新开关
     */
    boolean pullRefreshEnabled = false;

    /**
     * Counter compared in setPullRefresh and returned by adjustContentHeight.
     */
    int refreshCount = 0;

    public int adjustContentHeight() {
        return refreshCount;
    }

    public final boolean isSonicAllowed() {
        return sonicAllowed;
    }

    /**
     * One-way switch: any URL starting with "https", or with _sonic=0, turns sonic off, and a
     * later http URL does not turn it back on. The prefix test is case-sensitive.
     */
    private void checkSonicParam(String url) {
        if (TextUtils.isEmpty(url))
            return;
        String sonicParam = Uri.parse(url).getQueryParameter("_sonic");
        if (url.startsWith("https") || "0".equals(sonicParam)) {
            sonicAllowed = false;
        }
    }


    /**
     * Created on first use and reused. onDestroy clears and drops it, so a call after that builds
     * a new one.
     */
    public JSInterface getJsCallInterface() {
        if (jsInterface == null) {
            jsInterface = new JSInterface(new NativeJSInterface(this));
        }
        return jsInterface;
    }

    @Override
    protected void onBackNotHandled() {
        checkSupermarketPageExit();
    }

    public PopActionCallback getPopActionCallback() {
        return popActionCallback;
    }

    public void setPopActionCallback(PopActionCallback callback) {
        popActionCallback = callback;
    }

    @Override
    public void onDestroy() {
        if (getWindow() != null) {
            // Sets a different soft-input mode from the one initUi set.
            getWindow().setSoftInputMode(35);
        }
        if (jsInterface != null) {
            jsInterface.clear();
        }
        jsInterface = null;
        // Pending handler messages are dropped so none run against a destroyed fragment.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        if (webView != null) {
            webView.setOnLongClickListener(null);
        }

        if (shareButtonHandler != null) {
            shareButtonHandler.onDestroy();
        }

        // A page opened from an ad reports its closing with the ad and position name stored in
        // initUi.
        if (loadConfig != null && loadConfig.ad != null) {
            AdManager.onWebViewDestory(loadConfig.ad, loadConfig.adPositionName);
        }

        removePlayerListener();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Deletes the temporary image left by a camera upload.
        if (getUploadHelper() != null && getUploadHelper().hasTempImgUri()) {
            WebUtil.deleteFile(getUploadHelper().getTempImgUri());
        }
        // Clears the share-success callback on ScoreManage.
        if (ScoreManage.getInstance(mContext) != null)
            ScoreManage.getInstance(mContext).setShareSuccessCallBack((ScoreManage.IOnShareSuccessCallBack) null);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).removePhotoActionListener(getPhotoActionImpl());
        }

        WebView webView = null;
        if (getWebView() != null) {
            webView = getWebView();
        }
        sonicAllowed = true;
        if (webView != null) {
            // Blanks the page and removes the jscall bridge and JavaScript before the view goes,
            // so no further script reaches this fragment.
            webView.loadUrl("about:blank");
            webView.removeJavascriptInterface("jscall");
            webView.getSettings().setJavaScriptEnabled(false);
        }
        // Dropping the result callback here makes getWebViewResultCallback2 return null
        // afterwards.
        if (argsBuilder != null && argsBuilder.resultCallback != null) {
            argsBuilder.resultCallback = null;
        }


        // Balances the registration made in configureWebView.
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
        if (titleBar != null) {
            titleBar.release();
        }
        // A landscape page returns the activity to portrait, undoing the sensor orientation set in
        // onResume.
        if (getActivity() != null && shareConfig.landscape) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (webClient != null) {
            webClient.onDestroy();
            webClient = null;
        }
        if (webViewClient != null) {
            webViewClient = null;
        }
    }

    /**
     * Strips three built-in bridge names, extends the user agent and sets storage, cache, file and
     * JavaScript options. It then installs the chrome and view clients and adds the jscall and
     * xmJsBridge bridges only for pages that are not external. It also registers the login
     * listener, attaches the pay helper and adds a scroll listener when the view is a
     * ScrollWebView.
     */
    private void configureWebView(WebView webview) {
        if (webview != null) {
            try {
                webview.removeJavascriptInterface("searchBoxJavaBridge_");
                webview.removeJavascriptInterface("accessibility");
                webview.removeJavascriptInterface("accessibilityTraversal");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        WebSettings webSettings = webview.getSettings();
        // 修改UA
        String userAgent = webSettings.getUserAgentString();
        // Keeps the default user agent and appends an app tag with the app version and a trailing
        // space.
        userAgent = userAgent + " kdtUnion_iting/" + DeviceUtil.getVersion(mContext) + " ";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Allows media to play without a user gesture above Jelly Bean, and refuses mixed content
        // above Lollipop. Failures only log.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            try {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 开启DOM storage
        webSettings.setDomStorageEnabled(true);
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 关闭密码保存
        webSettings.setSavePassword(false);
        // 设置UA
        webSettings.setUserAgentString(userAgent);
        // 允许js打开windows
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBlockNetworkLoads(false);
        // 支持HTML5中appcache的缓存
        webSettings.setAppCacheEnabled(true);
        // 缓存路径
        webSettings.setAppCachePath(getActivity().getDir("cache", Context.MODE_PRIVATE).getPath());
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // A text zoom of 100 keeps page text at its own size whatever the system font scale is.
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webview.setDefaultFocusHighlightEnabled(false);
        }

        NativeChromeClient nativeChromeClient = new NativeChromeClient(this);
        // WebClient wraps WebClient2 together with any client given through setWebViewClient, so
        // setWebViewClient has to run before this method for its client to be used.
        webClient = new WebClient(this, new WebClient2(this), webViewClient);
        if (getHybridView() != null) {
            getHybridView().setThirdWebChromeClient(nativeChromeClient);
            getHybridView().setThirdWebViewClient(webClient);
            webview.setDownloadListener(this);
        }

        if (HybridApi.getInstance() != null) HybridApi.getInstance().prepare();

        if (!loadConfig.external) {
            getWebView().addJavascriptInterface(getJsCallInterface(), "jscall");
        }

        UserInfoMannage.getInstance().addLoginStatusChangeListener(this);

        // The pay helper needs an attached activity; without one it is not set.
        if (mActivity != null) {
            getJsCallInterface().getIJSInterface().setPayAction(new PayActionHelper(mActivity, this));
        }
        if (!loadConfig.external) {
            getWebView().addJavascriptInterface(new JsSdkInterface(getHybridView()), "xmJsBridge");
        }

        if (webview instanceof ScrollWebView) {
            ((ScrollWebView) webview).setOnScrollListener(new WebScrollListener(this));
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (isAdded()) {
            if (!TextUtils.isEmpty(url)) {
                // The ad id is passed only when the page came from a download ad; otherwise 0 is
                // passed.
                DownloadServiceManage.getInstance().downloadApkIfNeeded(getContext(), url, contentDisposition, mimetype, loadConfig != null && loadConfig.ad != null && loadConfig.ad.getIsDownloadAd() == 1 ? loadConfig.ad.getAdid() : 0);
                if (getWebView() == null) {
                    return;
                }
                // If the download URL is the page itself, or there is no history to go back to,
                // the page finishes, and a hosting WebActivity finishes too.
                if (url.equals(getWebView().getUrl()) || !getWebView().canGoBack()) {
                    finish();
                    Activity activity = getActivity();
                    if (activity instanceof WebActivity) {
                        activity.finish();
                    }
                }
            }
        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // Resumes the WebView and gives it focus.
        if (getWebView() != null) {
            getWebView().onResume();
            getWebView().requestFocus();
        }
        // Pages with fixKeyboard attach the resize listener here and detach it in onPause.
        if (fixKeyboard) {
            Activity activity = getActivity();
            if (activity != null) WindowResizeListener.attach(activity);
        }
        // The photo action is added to MainActivity here and removed in onDestroyView.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).addPhotoActionListener(getPhotoActionImpl());
        }
        // paused is cleared here and set again in onPause.
        paused = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Loads the new extra_url in place, but without loadUrl's cookie sync, http prefix or
        // loading title. A missing or empty extra keeps the current page.
        String newUrl = intent.getStringExtra("extra_url");
        if (!TextUtils.isEmpty(newUrl) && getHybridView() != null) {
            checkSonicParam(newUrl);
            getHybridView().loadUrl(newUrl, null);
        }
    }

    @Override
    public void onPause() {
        if (getWebView() != null) {
            getWebView().onPause();
        }
        if (fixKeyboard) {
            if (getActivity() != null) WindowResizeListener.detach(getActivity());
        }
        wasLoggedIn = UserInfoMannage.hasLogined();
        removePlayerListener();
        paused = true;
        super.onPause();
    }

    public boolean paused;

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity fragmentActivity = getActivity();
        // Runs before the null check on the activity, because instanceof is false for null.
        if (fragmentActivity instanceof BaseFragmentActivity2) {
            ((BaseFragmentActivity2) fragmentActivity).installResource();
        }
        if (getActivity() == null) {
            return;
        }
        if (getWebView() != null) {
            getWebView().onResume();
            // Reloads only after a change to logged-in since wasLoggedIn was last recorded, for
            // example logged out at onPause and logged in now. Logging out does not reload, and
            // handleBack(true) blocks the reload. Reload failures only log.
            boolean loginStateChanged = wasLoggedIn != UserInfoMannage.hasLogined();
            if (loginStateChanged && UserInfoMannage.hasLogined() && !noReload) {
                try {
                    getWebView().reload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // Pages with a component.xm host, and pages that turned the listener off, get no player
        // listener.
        boolean isIXmComponent = pageUrl != null && Uri.parse(pageUrl) != null
                && "component.xm".equals(Uri.parse(pageUrl).getHost());
        if (!isIXmComponent && playerListenerEnabled) {
            addPlayerListener();
        }

        // A landscape page lets the sensor set the orientation while it is shown.
        if (getActivity() != null && shareConfig.landscape) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public FragmentArgsBuilder getArgsBuilder() {
        return argsBuilder;
    }

    /**
     * Android recreates fragments through this no-argument constructor, and argsBuilder is null in
     * that case.
     */
    public NativeHybridFragment() {
        this(null);
    }

    public String getUrl2() {
        return pageUrl;
    }

    @Override
    protected void loadData() {
        loadPage();
    }

    /**
     * 设置自己的OnClickListener
     */
    public void setOnClickListener(View.OnClickListener l) {
        // The listener travels as the message object under code 512 to the UI handler.
        Message msg = uiHandler.obtainMessage(512);
        msg.obj = l;
        uiHandler.sendMessage(msg);
    }


    /**
     * Stored so sendActionTypeMessage can post it again, and posted at once.
     */
    public void setActionType(TitleBar.ActionType actionType) {
        this.actionType = actionType;
        Message msg = uiHandler.obtainMessage(128);
        msg.obj = actionType;
        uiHandler.sendMessage(msg);
    }

    public ShareButtonHandler getShareButtonHandler() {
        return shareButtonHandler;
    }

    /** Closes the page (HybridFragment's close, which also ends a firework page). */
    public void close() {
        // Goes through updateActionBarColor, which closes a firework page through onClose and
        // otherwise only refreshes the action bar color.
        updateActionBarColor();
    }

    public IHybridContainer getHybridContainer() {
        return getHybridView();
    }

    /**
     * A page opened with show_share_btn: after each page load the share button is there again,
     * sharing the page with the share_* data it was opened with.
     */
    public void handleAdvertShareButton() {
        // Posts FLAG_SHARE only when the title view exists and has no "share" action menu yet, so
        // repeated calls do not post once a share menu is present.
        if (getTitleViewInterface() != null && getTitleViewInterface().getActionMenu("share") == null) {
            uiHandler.sendEmptyMessage(NativeHybridHandler.FLAG_SHARE);
        }
    }

    /**
     * A page opened with custom_share_button: the button the opener set (setOnClickListener)
     * stays; without one, the page shares its share_* data.
     */
    public void handleNativeShareButton() {
        // Behaves the same as handleAdvertShareButton.
        handleAdvertShareButton();
    }

    @Override
    public void onShowFileChooser(ValueCallback filePathCallback, int captureType) {
        // Stores the chooser callback on the upload helper before opening the picker, so
        // onActivityResult can answer it.
        getUploadHelper().setUploadMessage(filePathCallback);
        getUploadHelper().showSelectDialog(captureType);
    }

    @Override
    public void onCapture(ValueCallback filePathCallback, int captureType) {
        // Stores the callback first, as onShowFileChooser does, then starts a capture directly.
        getUploadHelper().setUploadMessage(filePathCallback);
        getUploadHelper().onCapture(captureType);
    }

    IFragmentFinish launchCamera() {
        return mCallbackFinish;
    }

    public boolean isFullSlideAble() {
        return configBackup;
    }

    private PhotoAction uploadHelper;

    /**
     * Created on first use and shared with the photo action.
     */
    PhotoAction getUploadHelper() {
        if (uploadHelper == null) {
            uploadHelper = new PhotoAction(this);
        }
        return uploadHelper;
    }


    /**
     * Wraps the shared upload helper. The same instance is added to MainActivity in onMyResume and
     * removed in onDestroyView.
     */
    private WebPhotoActionImpl getPhotoActionImpl() {
        if (photoAction == null) {
            photoAction = new WebPhotoActionImpl(getUploadHelper());
        }
        return (WebPhotoActionImpl) photoAction;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 compresses and uploads the camera URI, 11 the picked image, and 1001 or 1002
        // hand the result URI straight back. Results that arrive after the chooser callback is
        // gone are ignored.
        if (requestCode == 10) {
            if (getUploadHelper() != null && getUploadHelper().getUploadMessage() != null) {
                if (resultCode == Activity.RESULT_OK) {
                    WebPhotoActionImpl photoAction = getPhotoActionImpl();
                    photoAction.doCompressAndUpload(photoAction.getCameraUri(), true);
                } else
                    getUploadHelper().uploadMsg(null);
            } else {
                return;
            }
        } else if (requestCode == 11) {
            // This path reads the upload helper without a null check, because getUploadHelper
            // always creates one.
            if (getUploadHelper().getUploadMessage() == null)
                return;
            if (resultCode == Activity.RESULT_OK && data != null) {
                getPhotoActionImpl().doCompressAndUpload(WebUtil.getImagePath(mContext, data.getData()), false);
            } else
                getUploadHelper().uploadMsg(null);
        } else if (requestCode == 1001 || requestCode == 1002) {
            if (getUploadHelper() != null && getUploadHelper().getUploadMessage() != null) {
                // The URI is resolved in three steps: the image path helper, then a file path read
                // from the data URI, then the raw data URI. Lollipop and later take an array of
                // URIs, and older versions a single URI.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && getUploadHelper().getUploadMessage() != null) {
                    Uri uri = WebUtil.getImagePath(mContext, data.getData());
                    // 从intent中获取路径
                    if (uri == null) {
                        String path = getPathFromUri(getContext(), data.getData());
                        if (!TextUtils.isEmpty(path)) {
                            uri = Uri.parse(path);
                        }
                    }
                    if (uri == null && data.getData() != null) {
                        uri = data.getData();
                    }
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getUploadHelper().getUploadMessage().onReceiveValue(new Uri[]{uri});
                        } else {
                            getUploadHelper().getUploadMessage().onReceiveValue(uri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        XmLogger2.logException(e);
                    }
                    // Cleared after use so a later result cannot answer the same callback twice.
                    getUploadHelper().setUploadMessage(null);
                } else {
                    // A cancelled or empty result answers with null, so the page's pending chooser
                    // is released.
                    getUploadHelper().getUploadMessage().onReceiveValue(null);
                    getUploadHelper().setUploadMessage(null);
                }
            }
        }
    }

    /**
     * A null or file scheme gives the URI's path. For a content URI the path comes from the app's
     * file provider mapping or from the _data column. Other schemes give null.
     */
    private static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String filename = null;
        if (scheme == null) {
            filename = uri.getPath();
        } else if ("file".equals(scheme)) {
            filename = uri.getPath();
        } else if ("content".equals(scheme)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N on, URIs from this app's file provider are mapped to paths by
                // ContentUriToFileManager.
                if (uri.getHost().contains("com.ximalaya.friend.fileprovider")) {
                    return ContentUriToFileManager.getInstance().getFilePathFromUrl(context, uri);
                }
            }
            // Other content URIs are asked for the _data column. The result is null when the
            // provider has no such column or returns no row, and the cursor is always closed.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{
                    "_data"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("_data");
                    if (index > -1) {
                        filename = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return filename;
    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModelNew) {
        // Login, logout and user change each resync cookies for the current pageUrl. syncCookies
        // does not check cookieSynced, so the sync runs every time.
        if (getWebView() != null) {
            syncCookies(mContext, pageUrl);
        }
    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModelNew) {
        if (getWebView() != null) {
            syncCookies(mContext, pageUrl);
        }
    }

    @Override
    public void onUserChange(LoginInfoModelNew oldInfo, LoginInfoModelNew newInfo) {
        if (getWebView() != null) {
            syncCookies(mContext, pageUrl);
        }
    }

    public static BaseFragment newInstance(Bundle bundle) {
        // Same path as FragmentArgsBuilder.build but without a builder, so no result callback, pay
        // module or landscape flag is attached.
        return createFragment(bundle, null);
    }

    /**
     * 构造参数
     */
    public static class FragmentArgsBuilder {
        /**
         * Only url and showTitle are written to the Bundle. resultCallback, payQuora and landscape
         * stay on the builder object, which the fragment keeps through setArgsBuilder.
         */
        private String url;
        private boolean showTitle;
        IWebViewResultCallback resultCallback;
        private Bundle extras;
        private JSPayModule.IPayQuora payQuora;
        private boolean landscape;

        public FragmentArgsBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public FragmentArgsBuilder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public FragmentArgsBuilder setResultCallback(IWebViewResultCallback resultCallback) {
            this.resultCallback = resultCallback;
            return this;
        }

        public FragmentArgsBuilder setLandscape(boolean landscape) {
            this.landscape = landscape;
            return this;
        }

        public FragmentArgsBuilder setExtras(Bundle bundle) {
            this.extras = bundle;
            return this;
        }

        public FragmentArgsBuilder setPayQuora(JSPayModule.IPayQuora payQuora) {
            this.payQuora = payQuora;
            return this;
        }

        /**
         * Reuses the given extras Bundle or makes a new one. url and show_title are written only
         * when url is non-empty, and show_title is false unless setShowTitle(true) was called.
         */
        public BaseFragment build() {
            if (extras == null) {
                extras = new Bundle();
            }
            if (!TextUtils.isEmpty(url)) {
                extras.putString("extra_url", url);
                extras.putBoolean("show_title", showTitle);
            }
            return createFragment(extras, this);
        }
    }

    /**
     * The hybrid router may supply its own fragment for the URL. That fragment's arguments are
     * merged over the caller's Bundle, so on equal keys the router's values win. argsBuilder is
     * applied only when that fragment is a NativeHybridFragment. Any exception, including one from
     * a null Bundle, falls through to a new NativeHybridFragment.
     */
    private static BaseFragment createFragment(Bundle bundle, FragmentArgsBuilder argsBuilder) {
        BaseFragment baseFragment = null;
        try {
            String url = bundle.getString("extra_url");
            if (!TextUtils.isEmpty(url)) {
                baseFragment = Router.getHybridViewActionRouter().getFragmentAction().newHybridViewFragmentByURL(url);
                if (baseFragment != null) {
                    bundle.putAll(baseFragment.getArguments());
                    baseFragment.setArguments(bundle);
                    if (argsBuilder != null) {
                        if (baseFragment instanceof NativeHybridFragment) {
                            ((NativeHybridFragment) baseFragment).setArgsBuilder(argsBuilder);
                        }
                    }
                } else {
                    // Without a router fragment, "no_hybrid=true" is cut out of the URL, so
                    // "...?a=1&no_hybrid=true" becomes "...?a=1&".
                    bundle.putString("extra_url", url.replace("no_hybrid=true", ""));
                }
            }
        } catch (Exception e) {
        }
        if (baseFragment == null) {
            baseFragment = new NativeHybridFragment(argsBuilder);
            baseFragment.setArguments(bundle);
        }
        return baseFragment;
    }

    /**
     * 启动一个页面
     * <p>
     * 传入的参数跟{@link #newInstance(Bundle)}一样
     *
     * @param mainActivity MainActivity实例
     * @param bundle       Bundle实例
     */
    public static void startFromArguments(MainActivity mainActivity, Bundle bundle) {
        if (mainActivity == null || bundle == null) {
            return;
        }

        String url = bundle.getString("extra_url");

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // URLs accepted by getPermissionHint are routed through handleITing instead of opening a
        // fragment.
        if (getPermissionHint(url)) {
            try {
                Router.getMainActionRouter().getFunctionAction().handleITing(mainActivity, Uri.parse(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mainActivity.startFragment(newInstance(bundle));
        }
    }

    /**
     * 根据url启动Fragment
     *
     * @param mainActivity 启动所使用的Activity
     * @param url          要打开的url地址
     * @param showTitle    是否显示标题栏
     */
    public static void startUrl(MainActivity mainActivity, String url, boolean showTitle) {
        if (mainActivity == null || TextUtils.isEmpty(url)) {
            return;
        }

        if (getPermissionHint(url)) {
            try {
                Router.getMainActionRouter().getFunctionAction().handleITing(mainActivity, Uri.parse(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Same routing choice as startFromArguments, with the Bundle built by
            // newInstanceByUrl.
            mainActivity.startFragment(newInstanceByUrl(url, showTitle));
        }
    }

    /**
     * @param url       url地址
     * @param showTitle 是否显示标题栏
     * @return fragment
     * @see #newInstance(Bundle)
     */
    public static BaseFragment newInstanceByUrl(String url, boolean showTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putBoolean("show_title", showTitle);
        return newInstance(bundle);
    }

    /**
     * iconch:// 开头且host不是component.xm的链接交给handleITing处理
     */
    public static boolean getPermissionHint(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("iconch://") && !"component.xm".equals(Uri.parse(url).getHost());
    }

    public void handleBack(boolean noReload) {
        // Read by onResume to skip the reload after a login.
        this.noReload = noReload;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        // Must be set before configureWebView runs, because that method captures the value into
        // WebClient.
        this.webViewClient = webViewClient;
    }

    public void scrollToTop() {
        // Scrolls only while the fragment is marked visible to the user.
        if(getHybridView() != null && getHybridView().getWebView() != null && getUserVisibleHint()) {
            getHybridView().getWebView().scrollTo(0, 0);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        WebView view = webView;
        WebView.HitTestResult result = view.getHitTestResult();

        if (result != null) {
            // Only image hits open the dialog, with a single save-to-phone option, and returning
            // true consumes the long press. Every other hit returns false so the default handling
            // runs.
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                List<BaseDialogModel> baseDialogModels = new ArrayList<>();
                baseDialogModels.add(new BaseDialogModel(R.drawable.host_theme_ic_title_bar_download_pressed, "保存到手机", 0));
                XmBaseDialog imageOptionsDialog = new ImageOptionsDialog(NativeHybridFragment.this, mActivity, baseDialogModels, result);
                imageOptionsDialog.show();
                return true;
            }
        }
        return false;
    }

    @Override
    @FireworkCallback(callbackType = "onJump")
    public void onJump(Fragment fragment, FireworkButton fireworkButton) {
        // Each firework callback only forwards its type name and arguments to
        // FireworkAspect.beforeCallback.
        FireworkAspect.beforeCallback(this, "onJump", fragment, fireworkButton);
    }

    @Override
    @FireworkCallback(callbackType = "onLoadSuccess")
    public void onLoadSuccess() {
        // Forwards the load-success event under the name onLoadSuccess.
        FireworkAspect.beforeCallback(this, "onLoadSuccess");
    }

    @Override
    @FireworkCallback(callbackType = "onLoadFail")
    public void onLoadFail() {
        // Forwards the load-failure event under the name onLoadFail.
        FireworkAspect.beforeCallback(this, "onLoadFail");
    }

    @Override
    @FireworkCallback(callbackType = "onClose")
    public void onClose(Fragment fragment) {
        // Reached from updateActionBarColor in firework mode, so close() ends a firework page
        // here.
        FireworkAspect.beforeCallback(this, "onClose", fragment);
    }

}
