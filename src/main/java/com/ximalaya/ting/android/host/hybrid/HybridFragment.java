package com.ximalaya.ting.android.host.hybrid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.ImageMultiPickFragment;
import com.ximalaya.ting.android.host.fragment.web.IWebFragment;
import com.ximalaya.ting.android.host.fragment.web.InternalDomainChecker;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.listener.IPhotoAction;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.view.other.AutoSorbImageView;
import com.ximalaya.ting.android.hybridview.HybridContainerHelper;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.HybridView;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IHybridSystemPermissionRequest;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.IfragmentCarrier;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.ScrollWebView;
import com.ximalaya.ting.android.hybridview.provider.page.PageStack;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HybridFragment extends HybridBaseFragment implements IfragmentCarrier, IFragmentFinish, ViewTreeObserver.OnGlobalLayoutListener, IHybridSystemPermissionRequest {

    private HybridView hybridView = null;
    private PullToRefreshHybridView pullToRefreshView;
    private boolean isAttached = false;
    private Set<ILifeCycleListener> lifeCycleListeners = new HashSet<>();
    private Uri loadUri;
    private long startTime = -1;
    /**
     * The status bar defaults to the opposite of dark mode. The "_status_bar_mode=light" query can
     * turn it off.
     */
    boolean darkStatusBar = !BaseFragmentActivity.sIsDarkMode;
    protected IWebFragment.IWebViewWillCloseListener webViewCloseListener;
    protected String webBackgroundColor;
    /** The page wants a see-through window (argument "transparent" or the url's _transparent=1). */
    protected boolean transparent;
    /** The url asked for landscape (_orientation=landscape). */
    protected boolean landscape;
    /** The page sits in a dialog fragment (argument "parentIsDialogFrag"). */
    protected boolean parentIsDialogFrag;
    private String ubtCookie;
    protected PopActionCallback popActionCallback;

    public HybridFragment() {
    }

    @Override
    protected boolean darkStatusBar() {
        return darkStatusBar;
    }

    public interface PopActionCallback {
        void onClose(HybridFragment hybridFragment);

        void onJump(HybridFragment hybridFragment);
    }

    public HybridView getHybridView() {
        return hybridView;
    }

    protected final void setLoadUri(Uri uri) {
        this.loadUri = uri;
    }


    boolean hasLoadedCookies = false;

    boolean isFullscreenOverride = false;

    protected boolean configBackup = false;
    protected boolean fixKeyboard = false;

    @SuppressLint("ValidFragment")
    public HybridFragment(boolean isNeedSlide, int backResId, @Nullable SlideView.IOnFinishListener onFinishListener,
                          boolean enableSlideRead) {
        super(isNeedSlide, backResId, onFinishListener, enableSlideRead);
    }

    @Override
    public void attach(final Fragment onwerFragment, HybridView hybridView, HybridContainerHelper.ContainerEventHandler eventHandler) {
        hybridView.attach(onwerFragment, eventHandler);
        isAttached = true;
    }

    @Override
    public void destoryCurrentFragmentDirectly() {
        // mCallbackFinish is cleared before closing, so this close runs without it.
        mCallbackFinish = null;
        updateActionBarColor();
    }

    @Override
    public boolean back(boolean allowLifeCycleHandle) {
        // The result is inverted from handleBack. It is false when a listener or the web history
        // consumed the back, and true only when the page is actually being closed.
        if (handleBack(allowLifeCycleHandle)) {
            return false;
        } else {
            updateActionBarColor();
            return true;
        }
    }

    @Override
    public boolean backWithPageKey(boolean allowLifeCycleHandle, String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            return back(allowLifeCycleHandle);
        }
        // With a key, this returns true only when PageStack.popToPage returns 0. Without a key, it
        // falls back to the plain back behaviour.
        return PageStack.popToPage(pageKey) == 0;
    }

    private boolean handleBack(boolean allowLifeCycleHandle) {
        if (allowLifeCycleHandle && !lifeCycleListeners.isEmpty()) {
            // The first listener returning true stops the loop. The set is a HashSet, so when
            // several listeners would consume back, which one runs is not fixed.
            for (ILifeCycleListener listener : lifeCycleListeners) {
                if (listener.onBack()) {
                    return true;
                }
            }
        }
        if (hybridView != null && hybridView.isCanGoBack()) {
            hybridView.goBack();
            return true;
        }
        return false;
    }

    private boolean isClosed;

    /**
     * Despite its name, this closes the page. It marks it closed, drops it from PageStack, and
     * then either hands off to the close listener or closes by back press, dialog dismissal,
     * finish() or finishFragment().
     */
    public void updateActionBarColor() {
        isClosed = true;
        PageStack.removePage(this);
        if (webViewCloseListener != null) {
            webViewCloseListener.onWebViewWillClose();
            return;
        }
        // The host check compares the class name as a string. A null activity also takes this
        // branch, and any activity whose class name lacks "MainActivity" uses finishFragment().
        if (getActivity() == null || getActivity().getClass().getName().contains("MainActivity")) {
            if (transparent) {
                mActivity.onBackPressed();
            } else if (parentIsDialogFrag) {
                if (getParentFragment() instanceof DialogFragment) {
                    DialogFragment dialogFragment = (DialogFragment) getParentFragment();
                    dialogFragment.dismiss();
                }
            } else {
                finish();
            }
        } else {
            finishFragment();
        }

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        pullToRefreshView = (PullToRefreshHybridView) findViewById(R.id.rootview);
        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        hybridView = pullToRefreshView.getRefreshableView();

        // The start time is passed on once and then reset, so a rebuilt view does not reuse it.
        if (startTime > 0) {
            hybridView.setE2EStartTime(startTime);
            startTime = -1;
        }
        if (transparent) {
            int transparent = Color.parseColor("#00000000");
            setTitleVisibility(transparent);
            hybridView.setShowLoading(false);
        } else if (!TextUtils.isEmpty(webBackgroundColor)) {
            try {
                setTitleVisibility(Color.parseColor(webBackgroundColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HybridInterceptBeforeLoadUrl interceptBeforeLoadUrl = new HybridInterceptBeforeLoadUrl(this);
        hybridView.setInterceptBeforeLoadUrl(interceptBeforeLoadUrl);

        attach(this, hybridView, new HybridContainerHelper.ContainerEventHandler() {
            @Override
            public TitleViewInterface getTitleView() {
                return isFadeMode() ? fadeTitleView : titleView;
            }

            @Override
            public View getContentView() {
                return getView();
            }

            @Override
            public void registerLifeCycleListener(ILifeCycleListener listener) {
                lifeCycleListeners.add(listener);
            }

            @Override
            public void removeLifeCycleListener(ILifeCycleListener listener) {
                // Removing from an empty set is a no-op.
                if (lifeCycleListeners.isEmpty()) {
                    return;
                }
                lifeCycleListeners.remove(listener);
            }

            @Override
            public Set<ILifeCycleListener> getLifeCycleListeners() {
                // This returns the live set, so changes made through it affect later lifecycle
                // dispatch.
                return lifeCycleListeners;
            }

            @Override
            public void close() {
                updateActionBarColor();
            }

            @Override
            public boolean back(boolean allowLifeCycleHandle) {
                return HybridFragment.this.back(allowLifeCycleHandle);
            }

            @Override
            public boolean backWithPageKey(boolean allowLifeCycleHandle, String pageKey) {
                return HybridFragment.this.backWithPageKey(allowLifeCycleHandle, pageKey);
            }

            @Override
            public void jsReadyEvent(boolean firstReady) {

            }

            @Override
            public void postMessage(String message) {
                // The message becomes the data returned to whoever opened this page.
                setFinishData(message);
            }

            @Override
            public void onHybridActionAsyncCall(String action, JSONObject args, HybridContainerHelper.AsyncCallback callback) {

            }

            @Override
            public NativeResponse onHybridActionCall(String action, JSONObject args) {
                return null;
            }

            @Override
            public NativeResponse startPage(Intent intent) {
                return HybridFragment.this.startPage(intent);
            }

            @Override
            public void startPageForResult(Intent intent, IHybridContainer.PageCallback callback) {
                HybridFragment.this.startPageForResult(intent, callback);
            }
        });

    }

    /** The title bar the page shows now: the fading one in fade mode, else the plain one. */
    public TitleViewInterface getTitleViewInterface() {
        return isFadeMode() ? fadeTitleView : titleView;
    }

    public PullToRefreshHybridView getPullToRefreshView() {
        return pullToRefreshView;
    }

    @Override
    public boolean canRepeatInActivity() {
        return true;
    }

    @Override
    public void destroHybridView() {
    }

    @Override
    protected String getPageLogicName() {
        return "HybridFragment";
    }

    public final TitleViewInterface getCurrentTitleView() {
        return isFadeMode() ? fadeTitleView : titleView;
    }

    @Override
    protected void loadData() {
        try {
            if (loadUri != null) {
                loadUrl(loadUri.toString(), null);
            }
        } catch (Exception e) {
            XmLogger2.log("hybridFragment", "isDetach : " + e.getMessage());
        }
    }

    protected void setTitleVisibility(int color) {
        // Requires hybridView to be set. initUi assigns it before calling this.
        mContainerView.setBackgroundColor(color);
        if (mContainerView instanceof SlideView) {
            ((SlideView) mContainerView).getContentView().setBackgroundColor(color);
        }
        hybridView.getWebView().setBackgroundColor(color);
        contentLayout.setBackgroundColor(color);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (lifeCycleListeners != null) {
            for (ILifeCycleListener listener : lifeCycleListeners) {
                listener.onStart();
            }
        }
        if (getActivity() != null && landscape) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onMyResume() {
        // The tab id is set before super.onMyResume so the base class sees this page's value.
        tabIdInBugly = getDefaultTabId();
        super.onMyResume();
        if (lifeCycleListeners != null) {
            for (ILifeCycleListener listener : lifeCycleListeners) {
                listener.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        // Listeners see pause and stop before the base class handles them, and start and resume
        // after it.
        if (lifeCycleListeners != null) {
            for (ILifeCycleListener listener : lifeCycleListeners) {
                listener.onPause();
            }
        }
        super.onPause();
    }


    @Override
    public void onStop() {
        if (lifeCycleListeners != null) {
            for (ILifeCycleListener listener : lifeCycleListeners) {
                listener.onStop();
            }
        }
        try {
            // Failures while hiding the keyboard are swallowed so super.onStop still runs.
            // Fragment requires that call.
            hideKeyboard();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.onStop();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (lifeCycleListeners != null) {
            for (ILifeCycleListener listener : lifeCycleListeners) {
                listener.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the flag first makes any loadUrl after destruction throw instead of reaching
        // the destroyed view.
        isAttached = false;
        // Listeners receive onDestroy while hybridView is still live, and it is destroyed only
        // afterwards. The set is then nulled, so every later lifecycle callback must check for
        // null.
        if (lifeCycleListeners != null) {
            try {
                for (ILifeCycleListener listener : lifeCycleListeners) {
                    listener.onDestroy(this.hybridView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (hybridView != null) {
            hybridView.destroy();
        }

        if (lifeCycleListeners != null) {
            lifeCycleListeners.clear();
            lifeCycleListeners = null;
        }
        // Leaving always restores portrait, not whatever orientation the activity had before.
        if (getActivity() != null && landscape) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onDestroy();
    }

    @Override
    public void onFinishCallback(Class<?> fragmentClass, int requestCode, Object... data) {
        // Only the first data element is reported. Null or empty data reports a cancel with -1.
        // The callback is cleared so it fires at most once.
        if (pageCallback != null) {
            if (data != null && data.length > 0) {
                pageCallback.callback(NativeResponse.success(data[0]));
            } else {
                pageCallback.callback(NativeResponse.fail(-1, "request has been canceled"));
            }
            pageCallback = null;
        }
    }

    public void loadUrl(String url, String title) throws Exception {
        // attach must run first. initUi attaches, and loadData logs this exception instead of
        // propagating it.
        if (!isAttached) {
            throw new Exception("should invoke attach function first !");
        }
        hybridView.loadUrl(url, title);
    }

    private void setFinishData(String data) {
        setFinishCallBackData(data);
    }

    List<ImgItem> selectedImages;

    IHybridContainer.PageCallback pageCallback;


    @Override
    public void startPageForResult(Intent intent, IHybridContainer.PageCallback callback) {
        // A missing name becomes "" because a switch on a null String throws.
        String fragmentName = intent.getStringExtra("_fragment_name");
        if (TextUtils.isEmpty(fragmentName)) {
            fragmentName = "";
        }
        Serializable clazz;
        switch (fragmentName) {
            case "qrcode":
                // All result-returning paths share one pageCallback field. A newer request
                // replaces one that is still pending.
                pageCallback = callback;
                clazz = intent.getSerializableExtra("_fragment");
                try {
                    // "_fragment" must be a BaseFragment2 class with a no-argument constructor.
                    // Otherwise the failure is logged or nothing starts, and the callback stays
                    // stored.
                    if (clazz instanceof Class) {
                        BaseFragment2 fragment = (BaseFragment2) ((Class) clazz).newInstance();
                        Bundle args = new Bundle();
                        args.putBoolean("fromJs", true);
                        fragment.setArguments(args);
                        fragment.setCallbackFinish(this);
                        startFragment(fragment, -1, -1);
                    }
                } catch (Exception e) {
                    XmLogger2.log("start_page", e.getMessage());
                }
                break;
            case "selectImage":
                pageCallback = callback;
                try {
                    int maxSelected = intent.getIntExtra("_max_select", 1);
                    String origin = intent.getStringExtra("origin");
                    // The camera path returns before the picker. Its result comes through
                    // photoActionListener, which is registered only when the host is MainActivity.
                    if (!TextUtils.isEmpty(origin) && "camera".equals(origin)) {
                        launchCamera();//调用相机
                        return;
                    }

                    // The same count is used as both limits. A count of 1, which is also the
                    // default, switches the picker to single selection.
                    boolean singleSelect = maxSelected == 1;
                    BaseFragment2 imageMultiPickFragment = ImageMultiPickFragment.newInstance(maxSelected, maxSelected, singleSelect, null);
                    imageMultiPickFragment.setCallbackFinish(this);
                    startFragment(imageMultiPickFragment, -1, -1);
                } catch (Exception e) {
                    XmLogger2.log("start_page", e.getMessage());
                }
                break;
            default:
                NativeResponse response = openPage(intent, callback);
                // On this path the callback is called directly only for failures. A successful
                // in-app page reports later through onFinishCallback.
                if (callback != null && response.getErrno() != 0) {
                    callback.callback(response);
                }
        }
    }

    /**
     * The name is fixed once when the class loads, so every camera capture in the process writes
     * to the same file name.
     */
    static String tempImageName = System.currentTimeMillis() + "temp.jpg";

    private void launchCamera() {
        // 调用照相设备，指定结果存取到其他应用可以访问的位置
        if (this.getActivity() != null && this.getActivity() instanceof MainActivity) {
            ((MainActivity) this.getActivity()).addPhotoActionListener(photoActionListener);
        }
        DeviceUtil.checkCameraPermissonAndGoCamera(mActivity,
                FileProviderUtil.fromFile(ToolUtil.getTempImageFile(tempImageName)),
                10);
    }

    IPhotoAction photoActionListener = new HybridPhotoActionListener(this);

    @Override
    public NativeResponse startPage(Intent intent) {
        NativeResponse response = openPage(intent, null);
        return response;
    }

    private NativeResponse openPage(Intent intent, IHybridContainer.PageCallback callback) {

        // The parent dialog is dismissed before any navigation, even when the intent turns out to
        // have no data.
        if (parentIsDialogFrag && getParentFragment() instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) getParentFragment();
            dialogFragment.dismiss();
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return NativeResponse.fail();
        }
        // 非 opaque 的 uri 尝试在应用内打开，其余交给系统处理
        if (!uri.isOpaque()) {
            String scheme = uri.getScheme();
            if ("component.xm".equals(uri.getHost()) || "http".equals(scheme) || "https".equals(scheme)) {
                String key = intent.getStringExtra("key");
                String overlayUrl = intent.getStringExtra("overlay");
                boolean fullscreen = intent.getBooleanExtra("fullscreen", false);
                Bundle bundle = new Bundle();
                bundle.putParcelable("loadUrl", uri);
                bundle.putString("extra_url", uri.toString());
                bundle.putString("overlay", overlayUrl);
                bundle.putBoolean("fullscreen", fullscreen);

                if (getArguments() != null && getArguments().containsKey("key_goto_hybrid_view_ad")) {
                    bundle.putParcelable("key_goto_hybrid_view_ad", getArguments().getParcelable("key_goto_hybrid_view_ad"));
                }

                NativeHybridFragment hybridFragment = new NativeHybridFragment();
                hybridFragment.setArguments(bundle);

                // A page is pushed on PageStack only when it has a key or a stack already exists.
                // Pages opened without a key from a plain page are not tracked, so backWithPageKey
                // cannot reach them.
                if (!TextUtils.isEmpty(key) || !PageStack.isEmpty()) {
                    PageStack.pushPage(hybridFragment, uri, key);
                }

                if (callback != null) {
                    pageCallback = callback;
                    hybridFragment.setCallbackFinish(this);
                }
                String direction = intent.getStringExtra("direction");
                // "btt" slides the page in and out from the bottom. Any other value uses the right
                // side.
                startFragment(hybridFragment, "btt".equals(direction) ? R.anim.host_slide_in_bottom : R.anim.host_slide_in_right,
                        "btt".equals(direction) ? R.anim.host_slide_out_bottom : R.anim.host_slide_out_right);
                return NativeResponse.success();
            }
            if ("iting".equals(uri.getScheme())) {
                try {
                    // Exceptions from iting handling are ignored. A false result or an exception
                    // falls through to the system launch below.
                    boolean isProduceFragment = Router.getMainActionRouter().getFunctionAction().handleIting(getActivity(), uri);
                    if (isProduceFragment) {
                        return NativeResponse.success();
                    }
                } catch (Exception e) {
                }
            }
        }
        // Clearing the component and selector makes the system resolve the intent from its action
        // and data alone. The browsable category then limits the match to activities that accept
        // links.
        intent.setComponent(null);
        intent.setSelector(null);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The intent is handed to another app, so every URI grant flag is cleared first. Whatever
        // the page supplied, the receiver gets no read, write, persistable or prefix access to
        // URIs through this intent.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        startActivity(intent);
        return NativeResponse.success();
    }

    /**
     * 在 cookie 前拼接 xmly_ubt 追踪参数
     */
    private final String buildCookieString(String cookie) {
        StringBuilder cookieBuilder = new StringBuilder();
        // The tracking parameters are built once per fragment and reused on later syncs. An empty
        // result adds no xmly_ubt pair. Example: ubt "u" and cookie "a=1" give "xmly_ubt=u;a=1".
        if (ubtCookie == null) {
            ubtCookie = XMTraceApi.EventBuilder.buildQueryParams();
        }

        if (!TextUtils.isEmpty(ubtCookie)) {
            cookieBuilder.append("xmly_ubt=");
            cookieBuilder.append(ubtCookie);
            cookieBuilder.append(";");
        }

        cookieBuilder.append(cookie);
        return cookieBuilder.toString();
    }

    public final void syncCookies(Uri uri) {
        if (uri == null) {
            return;
        }
        // Only hosts accepted by InternalDomainChecker get cookies. A null URI or null host
        // returns without touching the cookie store.
        if (uri.getHost() == null || uri.getHost() == null || !InternalDomainChecker.getInstance().isInternalUrl(uri.getHost())) {
            return;
        }

        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeExpiredCookie();
        }
        cookieManager.setAcceptCookie(true);
        try {
            String cookieHost;
            String cookies;
            // The cookie source and domain are chosen by whether the "audioapp" substring appears
            // anywhere in the full URL, not only in the host.
            if (uri.toString().contains("audioapp")) {
                cookies = buildCookieString(CommonRequestM.getInstanse().getCookieForH5());
                cookieHost = ";domain=.audioapp.example;path=/;";
            } else {
                cookies = buildCookieString(CommonRequestM.getInstanse().getCookieForH5(uri));
                cookieHost = ";domain=.partnerapp.example;path=/;";
            }

            // The domain suffix is stripped, the string is split on ';', and the suffix is put
            // back on each pair, because setCookie takes one pair per call. Example:
            // "xmly_ubt=u;a=1;" becomes setCookie calls for "xmly_ubt=u" and "a=1", each with the
            // suffix. The empty piece left by the trailing ';' is skipped.
            String originStr = cookies.replace(cookieHost, "");
            if (!TextUtils.isEmpty(originStr)) {
                String[] cookiesArr = originStr.split(";");
                for (String cookieStr : cookiesArr) {
                    if (!TextUtils.isEmpty(cookieStr)) {
                        cookieManager.setCookie(uri.toString(), cookieStr + cookieHost);
                    }
                }
            }

            // When not logged in, _token is set to the literal "null" for the same domain,
            // replacing any token written above.
            if (!UserInfoMannage.hasLogined()) {
                cookieManager.setCookie(uri.toString(), "_token=null" + cookieHost);
            }
        } catch (XimalayaException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onBackPressed() {
        // Once the page is closed, back skips the listeners and web history and goes straight to
        // onBackNotHandled.
        if (!this.isClosed && handleBack(true)) {
            return true;
        }
        onBackNotHandled();
        return false;
    }

    protected void onBackNotHandled() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (lifeCycleListeners != null) {
            for (ILifeCycleListener listener : lifeCycleListeners) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private FrameLayout.LayoutParams contentLayoutParams;
    private int originalContentHeight;
    private int fullContentHeight;
    private View contentView;
    private int lastVisibleHeight;

    private int getVisibleDisplayHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    @Override
    public void onGlobalLayout() {
        // The full height is captured at the first layout with a nonzero height and then kept.
        // Layouts before measuring are ignored.
        if (fullContentHeight <= 0) {
            fullContentHeight = contentView.getHeight();
        }
        if (fullContentHeight <= 0) {
            return;
        }
        adjustContentHeight();
    }

    // 可见区域缩小超过四分之一（如弹出软键盘）时，将内容高度调整为可见高度
    private void adjustContentHeight() {
        int visibleHeight = getVisibleDisplayHeight();

        // Returning on an unchanged height matters because requestLayout below triggers another
        // global layout. Without this check the listener would relayout on every pass.
        if (visibleHeight == lastVisibleHeight) {
            return;
        }

        // Example: full height 2000 and visible height 1400 shrink the area by 600, which is more
        // than 500. The height becomes 1400 plus the status bar height. A visible height of 1600
        // shrinks it by only 400, so the full 2000 is restored.
        if (fullContentHeight - visibleHeight > fullContentHeight / 4) {
            contentLayoutParams.height = visibleHeight +
                    BaseUtil.getStatusBarHeight(BaseApplication.getTopActivity());
        } else {
            contentLayoutParams.height = fullContentHeight;
        }
        contentView.requestLayout();
        lastVisibleHeight = visibleHeight;
    }

    private void initContentView(View contentView) {
        this.contentView = contentView;
        if (this.contentView.getViewTreeObserver() != null) {
            this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        // The content view must sit in a FrameLayout, or this cast throws. The original height is
        // kept so removeLayoutListener can restore it.
        contentLayoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
        originalContentHeight = contentLayoutParams.height;
    }

    private void removeLayoutListener() {
        if (this.contentView != null && this.contentView.getViewTreeObserver() != null) {
            this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The height is restored only while the observer is still present, and no relayout is
            // requested here.
            contentLayoutParams.height = originalContentHeight;
        }
    }


    /**
     * 获取内置浏览器上报用的 tab id
     */
    protected int getDefaultTabId() {
        return 86888888;
    }

    @Override
    public void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode, IPermissionListener listener) {
        Map<String, Integer> permissionsMap = new HashMap<>();
        // Location permissions carry a hint string. Every other permission maps to a null hint.
        for (String permission : permissions) {
            Integer hint = getPermissionHint(permission);
            permissionsMap.put(permission, hint);
        }
        checkPermission(permissionsMap, new HybridPermissionListenerAdapter(this, listener));
    }

    private Integer getPermissionHint(String permission) {
        if (TextUtils.equals(android.Manifest.permission.ACCESS_FINE_LOCATION, permission)) {
            return R.string.host_perm_location_hint;
        }
        if (TextUtils.equals(android.Manifest.permission.ACCESS_COARSE_LOCATION, permission)) {
            return R.string.host_perm_location_hint;
        }
        return null;
    }

    private boolean mIsVisibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //自动打开WebView生命周期
        if (ConfigureCenter.getInstance().getBool("sys", "hybridViewVisibleHint", false)) {
            if (hybridView != null) {
                if (isVisibleToUser) {
                    if (hybridView.getWebView() != null) {
                        hybridView.getWebView().onResume();
                    }
                } else {
                    if (hybridView.getWebView() != null) {
                        hybridView.getWebView().onPause();
                    }
                }
            }
        }


        // Listeners hear only real visibility changes. WebView resume and pause, when that config
        // flag is on, run on every call.
        if (lifeCycleListeners != null && mIsVisibleToUser != isVisibleToUser) {
            for (ILifeCycleListener listener : lifeCycleListeners) {
                listener.visibleToUserChanged(isVisibleToUser);
            }
        }
        mIsVisibleToUser = isVisibleToUser;
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    String overlayUrl;
    private AutoSorbImageView floatButton;


    /**
     * 显示 overlay 对应的悬浮按钮
     */
    void addFloatButton() {
        // Repeat calls only make an existing button visible again.
        if (floatButton != null) {
            if (floatButton.getVisibility() != View.VISIBLE) {
                floatButton.setVisibility(View.VISIBLE);
            }
            return;
        }
        floatButton = new AutoSorbImageView(getActivity());
        floatButton.setId(R.id.host_home_bottom_ad);
        floatButton.setImageResource(R.drawable.component_game_float_btn);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(0, 0);
        // Only a FrameLayout root gives the button wrap-content size anchored at bottom-start. A
        // root that is not a ViewGroup never gets the button added.
        if (getView() instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) params).gravity = Gravity.START | Gravity.BOTTOM;
        }


        params.bottomMargin = BaseUtil.dp2px(getContext(), 60);
        floatButton.setLayoutParams(params);
        if (getView() instanceof ViewGroup) {
            ((ViewGroup) getView()).addView(floatButton);
        }
        floatButton.setOnClickListener(new HybridActionClickListener(this));

        AutoTraceHelper.bindData(floatButton, "");
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        int layoutId = HybridEnv.getResourceId("hybrid_main", "layout");
        return inflater.inflate(layoutId, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(overlayUrl)) {
            addFloatButton();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A URI that failed parsing in onCreate closes the page before any scroll or finish
        // listener is installed.
        if (hasError) {
            closePage();
            return;
        }
        // The scroll listener drives the fading title and is installed only for fade mode on a
        // ScrollWebView.
        if (fadeTitleView != null && fadeTitleView.isActionBarFade() && hybridView.getWebView() != null && hybridView.getWebView() instanceof ScrollWebView) {
            ScrollWebView webView = (ScrollWebView) hybridView.getWebView();
            webView.setOnScrollListener(new HybridScrollListener(this));
        }
        setOnFinishListener(new HybridFinishListener(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            loadUri = arguments.getParcelable("loadUrl");
            startTime = arguments.getLong("startTime", -1);
            boolean fadeActionBar = arguments.getBoolean("fadeActionBar", false);
            hideStatusBar = arguments.getBoolean("fullscreen", false);
            hideNavBar = arguments.getBoolean("fullScreenWithStatusBar", false);
            transparent = arguments.getBoolean("transparent", false);
            hideHeader = arguments.getBoolean("embedded", false);
            parentIsDialogFrag = arguments.getBoolean("parentIsDialogFrag", false);
            webBackgroundColor = arguments.getString("webBackgroundColor");
            overlayUrl = arguments.getString("overlay");
            setFadeMode(fadeActionBar);

            // URI lookup order is the "loadUrl" parcelable, then "extra_url", then "url". openPage
            // fills both of the first two.
            if (loadUri == null) {
                String url = arguments.getString("extra_url");
                if (!TextUtils.isEmpty(url)) {
                    this.loadUri = Uri.parse(url);
                }
            }
            if (loadUri == null) {
                String url = arguments.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    this.loadUri = Uri.parse(url);
                }
            }
        }
        boolean err = false;
        try {
            if (this.loadUri != null) {
                // Query flags only switch options on. They never clear a value set from arguments.
                // Landscape also forces the status bar hidden.
                if ("landscape".equals(loadUri.getQueryParameter("_orientation"))) {
                    landscape = true;
                    hideStatusBar = true;
                }


                if ("1".equals(loadUri.getQueryParameter("_fullscreen"))) {
                    hideStatusBar = true;
                }
                if ("1".equals(this.loadUri.getQueryParameter("_full_with_bar"))) {
                    hideNavBar = true;
                }
                if ("1".equals(this.loadUri.getQueryParameter("_transparent"))) {
                    transparent = true;
                }
                if ("1".equals(this.loadUri.getQueryParameter("_config_backup"))) {
                    configBackup = true;
                }
                if ("1".equals(this.loadUri.getQueryParameter("_fix_keyboard"))) {
                    fixKeyboard = true;
                }
                if ("1".equals(this.loadUri.getQueryParameter("_full_with_transparent_bar"))) {
                    hideHeader = true;
                }
                if ("light".equals(this.loadUri.getQueryParameter("_status_bar_mode"))) {
                    darkStatusBar = false;
                }
                if (this.loadUri.getQueryParameter("_nav_bgcolor") != null) {
                    String color = this.loadUri.getQueryParameter("_nav_bgcolor");
                    // A color without '#' gets one, for example "ff0000" becomes "#ff0000". An
                    // unparsable value leaves actionBarColor unchanged.
                    if (color != null && !color.startsWith("#")) {
                        color = "#" + color;
                    }
                    try {
                        actionBarColor = Color.parseColor(color);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (this.loadUri.getQueryParameter("_web_bgcolor") != null) {
                    String color = this.loadUri.getQueryParameter("_web_bgcolor");
                    if (color != null && !color.startsWith("#")) {
                        color = "#" + color;
                    }
                    // The web background color is stored unparsed here. initUi parses it and
                    // ignores invalid values.
                    webBackgroundColor = color;
                }
            }

        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            err = true;
            XDCSCollectUtil.statErrorToXDCS("UriError", "UnsupportedOperationException " + loadUri.toString());
        }
        if (err) {
            hasError = true;
        }
    }

}
