/*
 * Hosts a React Native module served by the development packager, with a floating window button
 * that opens the dev options dialog. onAttach stores the module name and packager host in the
 * default preferences, initUi builds the root view and the button, and loadData builds the
 * ReactInstanceManager and starts the module; each step relies on state set by the one before.
 * attachToHost and detachFromHost resume and pause the React host from onMyResume and onPause, and
 * also from visibility changes when inTab is set. Flags and callbacks left by preference changes
 * and permission results are applied in attachToHost.
 */
package com.ximalaya.ting.android.reactnative.fragment.debug;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.packagerconnection.PackagerConnectionSettings;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.shell.MainPackageConfig;
import com.facebook.react.shell.MainReactPackage;
import com.ximalaya.reactnative.ReactNativeSettings;
import com.ximalaya.reactnative.XMReactNativeApi;
import com.ximalaya.reactnative.debug.DragView;
import com.ximalaya.reactnative.modules.XMReactPackage;
import com.ximalaya.reactnative.widgets.BaseReactRootView;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IKeyDispatch;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative.IRNScrollViewProvider;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.view.other.EmotionSelector;
import com.ximalaya.ting.android.reactnative.R;
import com.ximalaya.ting.android.reactnative.fragment.IScreenHanlder;
import com.ximalaya.ting.android.reactnative.util.RNUtils;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

public class ReactTestFragment extends BaseFragment2 implements DefaultHardwareBackBtnHandler, IScreenHanlder,
        ReactInstanceManager.ReactInstanceEventListener, XMTraceApi.RnScreenShotCallback, IKeyDispatch,
        IRNScrollViewProvider, PermissionAwareActivity {
    private static final String LOG_TAG = "ReactTestFragment";
    /**
     * Package-visible so that DevOptionsClickListener can reach the ReactInstanceManager. It is
     * created in initUi, and the lifecycle methods assume it is non-null.
     */
    ReactRootView reactRootView;

    private WindowManager.LayoutParams windowLayoutParams;
    private WindowManager windowManager;
    private EmotionSelector emotionSelector;
    private DragView dragView;
    private SharedPreferences preferences;
    private LoginStatusListener loginListener;
    private FrameLayout rootContainer;

    private Bundle launchArguments;
    /**
     * Registered in initUi and unregistered in onDestroy.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new PreferenceChangeListener(this);

    private boolean showPlayButton = false;
    /**
     * True while dragView is attached to the window. attachToHost adds the button only when this
     * is false, and onStop removes it only when it is true, so adds and removals stay paired.
     */
    private boolean floatingViewAdded;

    private int scrollViewId;

    /**
     * Holds one deferred permission result until attachToHost runs it; a second result that
     * arrives first replaces it.
     */
    @Nullable
    private Callback pendingCallback;
    /**
     * The React listener for the current permission request; PermissionResultCallback clears it
     * once the listener reports it is done.
     */
    PermissionListener permissionListener;

    /**
     * Set by PreferenceChangeListener when a module name preference changes; attachToHost then
     * closes the fragment instead of resuming React.
     */
    boolean moduleChangePending;
    boolean reloadJsPending;
    private String moduleName;

    /**
     * When false, the next onBackPressed returns false and resets this flag to true instead of
     * forwarding the key to React.
     */
    private boolean finishFlag = true;

    private boolean inTab;

    /**
     * Undoes attachToHost: pauses the React host, stops screenshot and key callbacks to this
     * fragment, and pauses the emotion selector. The cast requires the host activity to be a
     * MainActivity.
     */
    private void detachFromHost() {
        if (reactRootView != null && reactRootView.getReactInstanceManager() != null) {
            reactRootView.getReactInstanceManager().onHostPause();
        }
        XMTraceApi.getInstance().setRnScreenShotCallback(null);
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setKeyDispatch(null);
        }
        if (emotionSelector != null) {
            emotionSelector.onPause();
        }
    }

    /**
     * Either closes the fragment after a module name change or resumes the React host and applies
     * any pending reload, window button and permission result.
     */
    private void attachToHost() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setKeyDispatch(this);
        }
        if (moduleChangePending) {
            finishFlag = false;
            finishFragment();
        } else {
            // The flag is reset before reloading, so each host change causes one reload.
            if (reloadJsPending) {
                reloadJsPending = false;
                reactRootView.getReactInstanceManager().getDevSupportManager().handleReloadJS();
            }
            if (!floatingViewAdded) {
                windowManager.addView(dragView, windowLayoutParams);
                floatingViewAdded = true;
            }
            // The deferred permission callback runs only after onHostResume, so the listener sees
            // the result with React resumed. It is then cleared, so it runs only once.
            reactRootView.getReactInstanceManager().onHostResume(getActivity(), this);
            XMTraceApi.getInstance().setRnScreenShotCallback(this);
            if (pendingCallback != null) {
                pendingCallback.invoke();
                pendingCallback = null;
            }
        }
    }

    /**
     * The fragment stands in as the PermissionAwareActivity, so permission checks are answered by
     * the host activity.
     */
    @Override
    public int checkPermission(String permission, int pid, int uid) {
        return mActivity.checkPermission(permission, pid, uid);
    }

    @Override
    @TargetApi(23)
    public int checkSelfPermission(String permission) {
        return mActivity.checkSelfPermission(permission);
    }

    /**
     * Inflates the emotion stub on the first call and caches the result, since a ViewStub can be
     * inflated only once. Returns null if the inflated view is not an EmotionSelector.
     */
    @Override
    public EmotionSelector createEmotionSelector() {
        if (emotionSelector == null) {
            View emotionView = ((ViewStub) findViewById(R.id.rn_vs_emotion)).inflate();
            if (emotionView instanceof EmotionSelector) {
                emotionSelector = (EmotionSelector) emotionView;
            }
        }
        return emotionSelector;
    }

    public String getModuleName(){
        return moduleName;
    }

    @Override
    public int getContainerLayoutId() {
        return inTab? R.layout.rn_layout_fragment_exactly : R.layout.rn_layout_fragment;
    }

    /**
     * For moduleName home the result is ReactTestFragment$$home; with no module name it is just
     * ReactTestFragment.
     */
    @Override
    protected String getPageLogicName() {
        StringBuilder sb = new StringBuilder(ReactTestFragment.class.getSimpleName());
        if (!TextUtils.isEmpty(moduleName)) {
            sb.append("$$");
            sb.append(moduleName);
        }
        return sb.toString();
    }

    @Override
    public View getReactRootView() {
        return reactRootView;
    }

    @Override
    public ViewGroup getScrollView() {
        return scrollViewId>0?(ViewGroup) getView().findViewById(scrollViewId):null;
    }

    /**
     * Needs preferences from onAttach. The root view goes in at index 0, so the layout's other
     * children draw above it.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        rootContainer = (FrameLayout) findViewById(R.id.rn_frame_layout);
        if(BaseFragmentActivity.sIsDarkMode)
            rootContainer.setBackgroundColor(Color.BLACK);
        // When the status bar can be recolored, top padding equal to its height keeps content
        // below it; setFullScreen toggles this padding.
        if(StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR){
            rootContainer.setPadding(0, BaseUtil.getStatusBarHeight(mContext),0,0);
        }
        reactRootView = new DebugReactRootView(mActivity, moduleName);
        rootContainer.addView(reactRootView, 0,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        );

        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowLayoutParams = new WindowManager.LayoutParams();
        windowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        windowLayoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch modal: the button never takes key focus, and touches outside
        // it go to the windows behind it.
        windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int x = displayMetrics.widthPixels;
        int y = displayMetrics.heightPixels;
        // Gravity is top-left, so x and y equal to the display size start the button at the
        // bottom-right corner, for example x 1080 and y 1920 on a 1080 by 1920 display. The button
        // is 160 by 160 pixels.
        windowLayoutParams.x = x;
        windowLayoutParams.y = y;
        windowLayoutParams.width = 160;
        windowLayoutParams.height = 160;

        dragView = new DragView(getContext(), windowLayoutParams);
        dragView.setBackground(getResources().getDrawable(R.drawable.xm_rn_background_debug_settings));
        dragView.setImageResource(android.R.drawable.ic_menu_preferences);
        dragView.setScaleType(ImageView.ScaleType.FIT_XY);

        windowManager.addView(dragView, windowLayoutParams);
        dragView.setOnClickListener(new DevOptionsClickListener(this));
        floatingViewAdded = true;
    }

    @Override
    protected boolean setNetworkErrorButtonVisiblity() {
        return true;
    }

    @Override
    protected boolean isShowPlayButton() {
        return showPlayButton;
    }

    /**
     * Needs reactRootView from initUi. Registers the login listener, builds a ReactInstanceManager
     * from the main, XM and debug packages plus any custom packages with developer support on,
     * then starts the module and resumes the host.
     */
    @Override
    protected void loadData() {
        if (loginListener == null) {
            loginListener = new LoginStatusListener();
        }
        UserInfoMannage.getInstance().addLoginStatusChangeListener(loginListener);
        // Copies the launch arguments so that adding initData leaves them unchanged; without
        // arguments, an empty bundle is used.
        Bundle bundle = launchArguments == null ? new Bundle() : new Bundle(launchArguments);
        bundle.putBundle("initData", RNUtils.buildRnBundleParams(getContext(), moduleName));
        MainPackageConfig debugConfig = new MainPackageConfig.Builder().a(false).build();
        ReactInstanceManagerBuilder host = ReactInstanceManager
                .builder()
                .setApplication(ReactNativeSettings.getApplication())
                .addPackage(new MainReactPackage(debugConfig))
                .addPackage(new XMReactPackage())
                .addPackage(new DebugReactPackage())
                .setUseDeveloperSupport(true)
                .c(new PackagerConnectionSettings(getContext().getApplicationContext()).getDebugServerHost())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);

        List<ReactPackage> customReactPackageList = XMReactNativeApi.getReactPackages();
        if (customReactPackageList != null && customReactPackageList.size() > 0) {
            host.addPackages(customReactPackageList);
        }

        ReactInstanceManager mReactInstanceManager = host.build();

        // With this listener registered, onReactContextInitialized binds each new ReactContext in
        // the registry, which DebugPermissionsModule needs.
        mReactInstanceManager.addReactInstanceEventListener(this);
        // With no module name from the arguments, the name last saved in preferences is used, or
        // test if none is saved.
        if (com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmpty(moduleName)) {
            moduleName = preferences.getString("debug_module_name", "test");
        }

        reactRootView.startReactApplication(mReactInstanceManager, moduleName, bundle);
        // The manager starts in BEFORE_CREATE, so this call moves it to resumed with this fragment
        // as its back-button handler.
        reactRootView.getReactInstanceManager().onHostResume(getActivity(), this);
    }

    /**
     * Runs before initUi and loadData. Reads the module name, play-button and inTab settings from
     * the arguments, then writes the module name and the __ip host into the default preferences.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle args = getArguments();
        if (args != null) {
            launchArguments = args;
            moduleName = args.getString("bundle", null);
            // An empty name is replaced by test only in the arguments; moduleName stays empty
            // until loadData falls back to preferences.
            if (com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmpty(moduleName)) {
                args.putString("bundle", "test");
            }
            showPlayButton = launchArguments.getBoolean("isShowPlayButton", false);
            inTab = launchArguments.getBoolean("inTab", false);
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        String ip = args != null ? args.getString("__ip") : null;
        SharedPreferences.Editor editor = preferences.edit();
        if (!com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmpty(moduleName)) {
            editor.putString("debug_module_name", moduleName);
        }

        if (!com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmpty(ip)) {
            editor.putString("debug_http_host", ip);
        }

        // commit writes synchronously, so the values are stored before initUi and loadData read
        // them. A change to these keys also reaches any PreferenceChangeListener another instance
        // has already registered.
        editor.commit();
    }

    /**
     * Returns true after passing the key to React, which calls invokeDefaultOnBackPressed when
     * JavaScript does not handle it. That clears finishFlag and finishes, so the following call
     * returns false once and restores the flag.
     */
    @Override
    public boolean onBackPressed() {
        if (!finishFlag) {
            finishFlag = true;
            return false;
        }
        reactRootView.getReactInstanceManager().onBackPressed();
        return true;
    }

    /**
     * Releases what earlier steps registered: the preference and login listeners, the React
     * manager, the emotion selector, pending permission state and the registry binding.
     */
    @Override
    public void onDestroy() {
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);

        ReactInstanceManager mReactInstanceManager = reactRootView.getReactInstanceManager();
        if (mReactInstanceManager != null)
            mReactInstanceManager.d();

        if (loginListener != null) {
            UserInfoMannage.getInstance().removeLoginStatusChangeListener(loginListener);
            loginListener = null;
        }

        if (emotionSelector != null) {
            emotionSelector.unregisterListener();
            emotionSelector = null;
        }
        permissionListener = null;
        pendingCallback = null;
        // After this, DebugPermissionsModule finds no fragment for this fragment's contexts.
        ReactTestFragmentRegistry.getInstance().unbindFragment(this);
        super.onDestroy();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        attachToHost();
    }

    @Override
    public void onPause() {
        detachFromHost();
        super.onPause();
    }

    /**
     * The result is not passed on here; it is wrapped for attachToHost, which runs it once the
     * React host has resumed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pendingCallback = new PermissionResultCallback(this, requestCode, permissions, grantResults);
    }

    /**
     * Sends the content offset converted to dp: x is the left padding, y the top padding, and
     * statusBar the status bar height. y equals statusBar while padded and is 0 in full screen.
     */
    @Override
    public void onSnapshotScreen() {
        WritableMap event = Arguments.createMap();
        Context context = getContext();
        int ml = BaseUtil.px2dip(context, rootContainer.getPaddingLeft());
        int mt = BaseUtil.px2dip(context, rootContainer.getPaddingTop());
        event.putInt("x", ml);
        event.putInt("y", mt);
        event.putInt("statusBar", BaseUtil.px2dip(getContext(), BaseUtil.getStatusBarHeight(mContext)));
        RNUtils.emitEvent(reactRootView.getReactInstanceManager().getCurrentReactContext(), "onScreenShot", event);
    }

    /**
     * Removes the floating button immediately on stop; attachToHost adds it back.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (floatingViewAdded) {
            floatingViewAdded = false;
            windowManager.removeViewImmediate(dragView);
        }
    }

    @Override
    public void setFinishFlag(boolean finishFlag) {
        this.finishFlag = finishFlag;
    }

    /**
     * Returns true only when the padding actually changed. Enabling removes the status bar padding
     * and disabling restores it; a request for the current state, or a status bar that cannot be
     * recolored, returns false.
     */
    @Override
    public boolean setFullScreen(boolean enable) {
        if(StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR){
            if (enable) {
                if (rootContainer.getPaddingTop() != 0) {
                    rootContainer.setPadding(0,0,0,0);
                    return true;
                }
            } else {
                if (rootContainer.getPaddingTop() == 0) {
                    rootContainer.setPadding(0, BaseUtil.getStatusBarHeight(mContext),0,0);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setScrollViewId(int scrollViewId) {
        this.scrollViewId = scrollViewId;
    }

    /**
     * For a tab page, visibility changes also drive attachToHost and detachFromHost.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(inTab) {
            if (isVisibleToUser)
                attachToHost();
            else
                detachFromHost();
        }
    }

    /**
     * Can only turn the play button on. Returns true when it switches from off to on, and false
     * otherwise, including every call with false.
     */
    @Override
    public boolean showPlayBtn(boolean showPlayBtn) {
        if (showPlayBtn && !this.showPlayButton) {
            this.showPlayButton = showPlayBtn;
            return true;
        }
        return false;
    }

    /**
     * Forwards login, logout and user changes to JavaScript as onLogin, onLogout and
     * onUserInfoUpdated events built from the account model, ignoring null models; a user change
     * sends only the new model.
     */
    class LoginStatusListener implements ILoginStatusChangeListener {

        @Override
        public void onLogin(LoginInfoModelNew loginInfoModel) {
            if (null != loginInfoModel) {
                WritableMap params = Arguments.fromBundle(RNUtils.buildLoginBundle(loginInfoModel));
                RNUtils.emitEvent(reactRootView.getReactInstanceManager().getCurrentReactContext(), "onLogin", params);
            }
        }

        @Override
        public void onLogout(LoginInfoModelNew loginInfoModel) {
            if (null != loginInfoModel) {
                WritableMap params = Arguments.fromBundle(RNUtils.buildLoginBundle(loginInfoModel));
                RNUtils.emitEvent(reactRootView.getReactInstanceManager().getCurrentReactContext(), "onLogout", params);
            }
        }

        @Override
        public void onUserChange(LoginInfoModelNew oldLoginInfoModel, LoginInfoModelNew newLoginInfoModel) {
            if (null != newLoginInfoModel) {
                WritableMap params = Arguments.fromBundle(RNUtils.buildLoginBundle(newLoginInfoModel));
                RNUtils.emitEvent(reactRootView.getReactInstanceManager().getCurrentReactContext(), "onUserInfoUpdated", params);
            }
        }
    }

    /**
     * The bundle name is fixed at construction, and the version is a constant that does not depend
     * on any installed bundle.
     */
    public static class DebugReactRootView extends BaseReactRootView {

        private String bundleName;

        public DebugReactRootView(Context context, String bundleName) {
            super(context);
            this.bundleName = bundleName;
        }

        @Override
        public String getBundleName() {
            return bundleName;
        }

        @Override
        public String getBundleVersion() {
            return "10000.0.0";
        }
    }

    /**
     * Maps each ReactContext to its fragment; keys are held weakly.
     */
    public static class ReactTestFragmentRegistry {

        /**
         * The holder class makes the registry a singleton that is created lazily when getInstance
         * first runs.
         */
        private static class SingletonHolder {
            private static final ReactTestFragmentRegistry INSTANCE = new ReactTestFragmentRegistry();
        }

        public static ReactTestFragmentRegistry getInstance() {
            return SingletonHolder.INSTANCE;
        }
        /**
         * Weak keys let an entry disappear once its ReactContext is no longer referenced
         * elsewhere, without an explicit unbind.
         */
        private WeakHashMap<ReactContext, ReactTestFragment> fragmentsByContext = new WeakHashMap<>();

        private ReactTestFragmentRegistry() {

        }

        public void bindFragment(ReactContext context, ReactTestFragment instance) {
            fragmentsByContext.put(context, instance);
        }

        public ReactTestFragment getFragment(ReactContext reactApplicationContext) {
            return fragmentsByContext.get(reactApplicationContext);
        }

        /**
         * Scans every entry because the map is keyed by context. Removes each entry mapped to this
         * instance, plus any entry with a null key.
         */
        public void unbindFragment(ReactTestFragment instance) {
            Iterator<Map.Entry<ReactContext, ReactTestFragment>> it = fragmentsByContext.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<ReactContext, ReactTestFragment> entry = it.next();
                if (entry.getKey() == null || entry.getValue() == instance) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Clears finishFlag first, so the next onBackPressed returns false instead of forwarding to
     * React again.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        finishFlag = false;
        finish();
    }

    /**
     * Binds each new ReactContext, including one created by a JS reload, to this fragment.
     */
    @Override
    public void onReactContextInitialized(ReactContext context) {
        ReactTestFragmentRegistry.getInstance().bindFragment(context, this);
    }

    /**
     * Keeps a single listener, so a second request made before the first result replaces it. The
     * result reaches the listener through onRequestPermissionsResult and then attachToHost.
     */
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        ReactTestFragment.this.requestPermissions(permissions, requestCode);
    }

    /**
     * Returns true for every key event. This fragment is set as MainActivity's key dispatch in
     * attachToHost and cleared in detachFromHost.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return true;
    }

    public String getAppVersion() {
        return "1.0.0";
    }
}
