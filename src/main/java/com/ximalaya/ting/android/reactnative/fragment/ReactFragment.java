/*
 * Hosts a React Native bundle inside a host fragment. onAttach reads the bundle name and flags
 * from the arguments, and initUi places a ReactLayout in the root FrameLayout. loadData registers
 * a login listener and loads the bundle with an "initData" bundle. activate and deactivate run on
 * resume and pause, and also on visibility changes when inTab. They forward host lifecycle to the
 * view, claim the MainActivity key dispatch and the screenshot callback, and replay a cached
 * permission result. Login changes, argument updates and screenshots are emitted to JS through
 * RNUtils.emitEvent, and onDestroy releases every listener and reference.
 */
package com.ximalaya.ting.android.reactnative.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.ximalaya.reactnative.XMReactNativeApi;
import com.ximalaya.reactnative.widgets.LoadCallback;
import com.ximalaya.reactnative.widgets.XMReactView;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IKeyDispatch;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative.IRNFragmentRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative.IRNScrollViewProvider;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.view.other.EmotionSelector;
import com.ximalaya.ting.android.reactnative.R;
import com.ximalaya.ting.android.reactnative.RNApplication;
import com.ximalaya.ting.android.reactnative.util.RNUtils;
import com.ximalaya.ting.android.reactnative.widgets.ReactLayout;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import javax.annotation.Nullable;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * RN 页面容器，对 XMReactView 的封装，处理返回按钮和权限回调
 */
public class ReactFragment extends BaseFragment2 implements PermissionAwareActivity, LoadCallback, IScreenHanlder,
        XMTraceApi.RnScreenShotCallback, IKeyDispatch, IRNScrollViewProvider {

    /**
     * Static join point describing a printStackTrace call; setArguments2's catch block hands it to
     * LogAspect. It is set once, from the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private static final String TAG = ReactFragment.class.getSimpleName();

    static {
        // Runs at class load, so ajc$tjp_0 is non-null before any instance can reach
        // setArguments2.
        ajc$preClinit();
    }

    /**
     * bundle 名称
     */
    private String bundleName;

    /**
     * 内容承载ViewGroup
     */
    private XMReactView reactView;

    /**
     * 权限请求结果返回后，待页面恢复时执行的回调
     */
    @Nullable
    private Callback pendingCallback;

    /**
     * 权限请求结果的监听
     */
    PermissionListener permissionHandler;

    /**
     * true lets onBackPressed hand the press to the React view. false makes the next back press
     * return false once and reset the flag to true.
     */
    private boolean finishFlag = true;

    /**
     * Starts from the "isShowPlayButton" argument; afterwards showPlayBtn can only switch it on.
     */
    private boolean showPlayButton = false;

    /**
     * The same object as getArguments(), not a copy; loadData copies it before adding "initData".
     */
    private Bundle bundleArguments;

    /**
     * bundle 加载失败时的拦截器
     */
    private IRNFragmentRouter.ILoadBundleErrorInterceptor loadErrorInterceptor;

    /**
     * 是否在 Tab 中使用
     */
    private boolean inTab;

    /**
     * Its top padding equals the status bar height when padded. setFullScreen toggles that
     * padding, and onSnapshotScreen reports it in dp.
     */
    private FrameLayout rootLayout;

    /**
     * Stays -1 until setScrollViewId is called; getScrollView returns null for any id of 0 or
     * below.
     */
    private int scrollViewId = -1;

    public ReactFragment() {
        super();
        // Bundles are refreshed only when RNApplication is already initialised; otherwise loadData
        // may start initialisation itself.
        if (RNApplication.getInstance().inited()) {
            XMReactNativeApi.refreshBundles();
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ReactFragment.java", ReactFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 418);
    }

    /**
     * A null interceptor leaves the field null. loadData then falls back to
     * onPageLoadingCompleted(NETWOEKERROR), and ReactLayout receives null.
     */
    public static ReactFragment createWithInterceptor(IRNFragmentRouter.ILoadBundleErrorInterceptor loadError) {
        ReactFragment fragment = new ReactFragment();
        if (loadError != null) {
            fragment.loadErrorInterceptor = loadError;
        }
        return fragment;
    }

    @Override
    public void onLoadComplete() {
        // Clearing finishFlag before finishing means the next onBackPressed returns false without
        // consulting the React view.
        finishFlag = false;
        finishFragment();
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        return mActivity.checkPermission(permission, pid, uid);
    }

    @TargetApi(23)
    @Override
    public int checkSelfPermission(String permission) {
        return mActivity.checkSelfPermission(permission);
    }

    @Override
    public EmotionSelector createEmotionSelector() {
        // The selector is built once: the ViewStub is inflated on the first call and later calls
        // return the stored selector. If the inflated view is not an EmotionSelector, null is
        // returned.
        if (emotionSelector == null) {
            ViewStub vsEmotion = (ViewStub) findViewById(R.id.rn_vs_emotion);

            View emotionSelectorView = vsEmotion.inflate();
            if (emotionSelectorView instanceof EmotionSelector) {
                emotionSelector = (EmotionSelector) emotionSelectorView;
            }
        }

        return emotionSelector;
    }

    public String getBundleName() {
        // Reports the name the view actually loaded, not the bundleName field. It returns ""
        // before initUi creates the view.
        if (this.reactView != null) {
            return this.reactView.getLoadedBundleName();
        }
        return "";
    }

    public String getBundleVersion() {
        if (this.reactView != null) {
            return this.reactView.getLoadedBundleVersion();
        }
        return "";
    }

    @Override
    public Bundle getArguments2() {
        return super.getArguments2();
    }

    @Override
    public int getContainerLayoutId() {
        // Tab use picks the rn_layout_fragment_exactly layout; this is read before onAttach has
        // set inTab only if the framework calls it that early.
        return inTab ? R.layout.rn_layout_fragment_exactly : R.layout.rn_layout_fragment;
    }

    @Override
    protected String getPageLogicName() {
        // For example, bundleName "home" gives "ReactFragment$$home"; an empty name gives plain
        // "ReactFragment".
        StringBuilder builder = new StringBuilder(ReactFragment.class.getSimpleName());
        if (!TextUtils.isEmpty(bundleName)) {
            builder.append("$$").append(bundleName);
        }
        return builder.toString();
    }

    @Override
    public View getReactRootView() {
        return reactView;
    }

    @Override
    public ViewGroup getScrollView() {
        // The cast assumes the id refers to a ViewGroup in this fragment's view; any other view
        // type throws ClassCastException.
        if (scrollViewId <= 0 || getView() == null)
            return null;
        return (ViewGroup) getView().findViewById(scrollViewId);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // rootLayout must be set here before setFullScreen or onSnapshotScreen touch its padding.
        rootLayout = (FrameLayout) findViewById(R.id.rn_frame_layout);

        if (BaseFragmentActivity.sIsDarkMode) {
            rootLayout.setBackgroundColor(Color.BLACK);
        }

        if (StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR) {
            // Moves content below the status bar; setFullScreen(true) later removes this padding.
            rootLayout.setPadding(0, BaseUtil.getStatusBarHeight(mContext), 0, 0);
        }

        // Create ReactLayout and set permission handler
        reactView = new ReactLayout(mActivity, this, loadErrorInterceptor);
        reactView.setPermissionAwareActivity(this);
        // Index 0 puts the React view beneath any children already in the layout, filling the
        // frame.
        rootLayout.addView(reactView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            rootLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected boolean isShowPlayButton() {
        return showPlayButton;
    }

    @Override
    protected void loadData() {
        // RN 尚未初始化时先初始化，本次按加载失败处理
        if (RNUtils.isX86() && !RNApplication.getInstance().inited()) {
            // On this path the page is always treated as failed: the interceptor takes priority,
            // and the default network-error page is shown only when there is no interceptor.
            RNApplication.getInstance().initApp();
            if (loadErrorInterceptor != null) {
                loadErrorInterceptor.onLoadError(this);
            } else {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
            }
            // Returning here registers no login listener and never calls loadBundle on this pass.
            return;
        }

        // The listener is created once and reused, so onDestroy removes the same instance that was
        // added.
        if (loginListener == null) {
            loginListener = new ReactFragmentLoginListener();
        }

        UserInfoMannage.getInstance().addLoginStatusChangeListener(loginListener);
        // Start loading bundle
        Bundle bundle =bundleArguments == null ? new Bundle() : new Bundle(bundleArguments);
        // The copy keeps the fragment arguments unchanged. Any "initData" key in the arguments is
        // overwritten with parameters built for bundleName.
        bundle.putBundle("initData", RNUtils.buildRnBundleParams(getContext(), bundleName));

        // reactView is null if loadData runs before initUi; the load is then skipped.
        if (reactView != null)
            reactView.loadBundle(mActivity, bundleName, this, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (reactView != null) {
            // Results are forwarded after the host handles them, so React modules that started
            // activities receive their results.
            reactView.onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle args = getArguments();
        if (args != null) {
            bundleName = args.getString("bundle",null);
            // 控制小窗口播放器的挂件是否显示
            showPlayButton = args.getBoolean("isShowPlayButton",false);
            bundleArguments = args;
            inTab = args.getBoolean("inTab", false);
        }

        if (TextUtils.isEmpty(bundleName)) {
            // A missing or empty "bundle" argument makes attaching fail, because no page can load
            // without it.
            throw new RuntimeException("bundleName cannot be null");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Example: after onLoadComplete, the first back press returns false and sets the flag to
        // true. The next press goes to reactView.onBackPressed.
        if (reactView == null) {
            return super.onBackPressed();
        }
        if (!finishFlag) {
            finishFlag = true;
            return false;
        }
        return reactView.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (reactView != null) {
            // The React host is destroyed first. Keep-screen-on is then cleared whoever set it,
            // and cached callbacks and listeners are dropped so none runs after destruction.
            reactView.onHostDestroy(mActivity);
        }
        if (mActivity != null && mActivity.getWindow() != null) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (emotionSelector != null) {
            emotionSelector.unregisterListener();
            emotionSelector = null;
        }
        permissionHandler = null;
        pendingCallback = null;
        loadErrorInterceptor = null;

        if (loginListener != null) {
            UserInfoMannage.getInstance().removeLoginStatusChangeListener(loginListener);
            loginListener = null;
        }

        // super runs last, after all fragment-owned references are released.
        super.onDestroy();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();

        // Every resume re-activates, which also delivers a permission result cached while paused.
        activate();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reactView.onNewIntent(getActivity(), intent);
    }

    @Override
    public void onPause() {
        // Deactivation runs before super.onPause, so the view and key dispatch are released while
        // the fragment is still in its resumed state.
        deactivate();
        super.onPause();
    }

    /**
     * 权限结果先缓存为回调，待页面恢复时再分发
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the latest result is kept; a second result before resume replaces the first. It is
        // delivered by activate().
        pendingCallback = new PermissionResultCallback(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onSnapshotScreen() {
        WritableMap params = Arguments.createMap();
        Context context = getContext();
        // Padding is converted from px to dp for JS. Top padding equals the status bar height when
        // padded, so "y" matches "statusBar"; after setFullScreen(true), "y" is 0.
        int rootX = BaseUtil.px2dip(context, rootLayout.getPaddingLeft());
        int rootY = BaseUtil.px2dip(context, rootLayout.getPaddingTop());
        params.putInt("x", rootX);
        params.putInt("y", rootY);
        params.putInt("statusBar", BaseUtil.px2dip(getContext(), BaseUtil.getStatusBarHeight(mContext)));

        if (reactView != null) {
            RNUtils.emitEvent(reactView.getReactApplicationContext(), "onScreenShot", params);
        }
    }

    @Override
    public void setArguments2(@androidx.annotation.Nullable Bundle bundle) {
        super.setArguments2(bundle);

        // "onArgumentsUpdate" is emitted only when there is a bundle and a view. Any exception
        // from conversion or emitting is printed and reported to LogAspect, never rethrown.
        if (bundle != null) {
            try {
                if (reactView != null) {
                    RNUtils.emitEvent(reactView.getReactApplicationContext(), "onArgumentsUpdate", Arguments.fromBundle(bundle));
                }
            } catch (Exception e) {
                JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(jp);
                }
            }
        }
    }

    @Override
    public void setFinishFlag(boolean flag) {
        finishFlag = flag;
    }

    @Override
    public boolean setFullScreen(boolean is) {
        // Returns true only when the padding actually changed. Example: setFullScreen(true) with
        // the status-bar padding clears it and returns true; calling it again returns false.
        if (!StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR) {
            return false;
        } else if (is) {
            if (rootLayout != null && rootLayout.getPaddingTop() != 0) {
                rootLayout.setPadding(0, 0, 0, 0);
                return true;
            }
        } else if (rootLayout != null && rootLayout.getPaddingTop() == 0) {
            rootLayout.setPadding(0, BaseUtil.getStatusBarHeight(mContext), 0, 0);
            return true;
        }

        return false;
    }

    @Override
    public void setScrollViewId(final int id) {
        scrollViewId = id;
    }

    /**
     * 在 Tab 中使用时，随可见性切换激活状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Outside tab mode, visibility is ignored and only onMyResume and onPause drive
        // activation.
        if (inTab) {
            if (isVisibleToUser) {
                activate();
            } else {
                deactivate();
            }
        }
    }

    @Override
    public boolean showPlayBtn(boolean show) {
        // Only switches the flag on. showPlayBtn(false), or a repeat call, returns false and
        // leaves the flag unchanged.
        if (show && !showPlayButton) {
            showPlayButton = show;
            return true;
        }

        return false;
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is stored before the request so PermissionResultCallback can find it when
        // the result comes back.
        permissionHandler = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public boolean canRepeatInActivity() {
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reports every key event as consumed while this fragment is registered as the activity's
        // key dispatch.
        return true;
    }

    @Override
    protected boolean setNetworkErrorButtonVisiblity() {
        return true;
    }

    private ReactFragmentLoginListener loginListener;
    private EmotionSelector emotionSelector;

    /**
     * Sends host login changes to JS as "onLogin", "onLogout" and "onUserInfoUpdated".
     * onUserChange sends the second, new model, and nothing is sent before initUi creates the
     * view.
     */
    class ReactFragmentLoginListener implements ILoginStatusChangeListener {
        @Override
        public void onLogin(LoginInfoModelNew loginInfoModelNew) {
            if (loginInfoModelNew != null && reactView != null) {
                // 登录回调
                WritableMap map = Arguments.fromBundle(RNUtils.buildLoginBundle(loginInfoModelNew));
                RNUtils.emitEvent(reactView.getReactApplicationContext(), "onLogin", map);
            }
        }

        @Override
        public void onLogout(LoginInfoModelNew loginInfoModelNew) {
            if (loginInfoModelNew != null && reactView != null) {
                WritableMap map = Arguments.fromBundle(RNUtils.buildLoginBundle(loginInfoModelNew));
                RNUtils.emitEvent(reactView.getReactApplicationContext(), "onLogout", map);
            }
        }

        @Override
        public void onUserChange(LoginInfoModelNew loginInfoModelNew, LoginInfoModelNew loginInfoModelNew1) {
            if (loginInfoModelNew1 != null && reactView != null) {
                WritableMap map = Arguments.fromBundle(RNUtils.buildLoginBundle(loginInfoModelNew1));
                RNUtils.emitEvent(reactView.getReactApplicationContext(), "onUserInfoUpdated", map);
            }
        }
    }

    private void activate() {
        if (getActivity() != null)
            ((MainActivity) getActivity()).setKeyDispatch(this);
        if (reactView != null) {
            // The view is resumed before the pending permission callback runs, so the result
            // reaches an active React host.
            reactView.onHostResume(mActivity);
        }

        if (pendingCallback != null) {
            pendingCallback.invoke();
            pendingCallback = null;
        }
        XMTraceApi.getInstance().setRnScreenShotCallback(this);
    }

    private void deactivate() {
        if (getActivity() != null)
            ((MainActivity) getActivity()).setKeyDispatch(null);

        XMTraceApi.RnScreenShotCallback callback = XMTraceApi.getInstance().getRnScreenShotCallback();
        if (callback != null) {
            // The screenshot callback is cleared only if this fragment owns it, so another page
            // that has since registered keeps its callback.
            if (callback == this)
                XMTraceApi.getInstance().setRnScreenShotCallback((XMTraceApi.RnScreenShotCallback) null);
        }

        if (reactView != null) {
            reactView.onHostPause(mActivity);
        }
        if (emotionSelector != null) {
            emotionSelector.onPause();
        }
    }
}
