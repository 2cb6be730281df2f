/*
 * Hosts a React Native module inside a fragment, running a developer-support ReactInstanceManager
 * that loads from the packager debug server, with a small draggable settings button floated above
 * the activity through the WindowManager. onAttach reads the arguments and saves the module name
 * and optional host into the default SharedPreferences; initUi builds the root view and the
 * overlay; loadData builds the instance manager and starts the module. onMyResume and onPause, or
 * setUserVisibleHint for tab-hosted instances, go through resumeReact and suspendReact, which
 * pause and resume the React host and install or clear the screenshot callback and key dispatch.
 * Once the React context exists, the fragment registers itself in a process-wide weak registry
 * keyed by that context, and login changes and screenshots are forwarded to JavaScript as events.
 */
package com.ximalaya.ting.android.reactnative.fragment;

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

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.packagerconnection.PackagerConnectionSettings;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.ximalaya.reactnative.XMReactNativeApi;
import com.ximalaya.reactnative.ReactNativeSettings;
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
import com.ximalaya.ting.android.reactnative.utils.RNUtils;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ReactTestFragment extends BaseFragment2 implements DefaultHardwareBackBtnHandler, IScreenHanlder,
        ReactInstanceManager.ReactInstanceEventListener, XMTraceApi.RnScreenShotCallback, IKeyDispatch,
        IRNScrollViewProvider {

    private static final String TAG = "ReactTestFragment";
    /**
     * Arguments captured in onAttach; loadData copies them into a new Bundle before adding
     * initData, so the fragment's own arguments never gain that key.
     */
    private Bundle arguments;
    private LoginStatusListener loginListener;
    /**
     * Comes from the "bundle" argument; when empty, loadData falls back to the saved
     * "debug_module_name" preference, and then to "test".
     */
    private String moduleName;
    ReactRootView reactRootView;
    private FrameLayout frameLayout;
    private EmotionSelector emotionSelector;
    /**
     * Package-private flags that other code sets; resumeReact consumes them on the next resume.
     */
    boolean needReloadJs;
    boolean shouldFinish;

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowLayoutParams;
    private DragView dragView;
    /**
     * True while dragView is attached to windowManager, so onStop removes it only once and
     * resumeReact adds it back after a stop.
     */
    private boolean overlayAdded;

    private SharedPreferences preferences;
    /**
     * Registered in initUi and unregistered in onDestroy.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            new ReactTestPreferenceListener(this);

    /**
     * When false, the next onBackPressed returns false and resets the flag, so the host handles
     * back instead of React; resumeReact and invokeDefaultOnBackPressed clear it just before
     * finishing.
     */
    private boolean finishFlag = true;
    private boolean showPlayButton = false;
    private boolean inTab = false;
    /**
     * Zero or negative means no scroll view was set, and getScrollView returns null.
     */
    private int scrollViewId;

    /**
     * Forwards account changes to the current React context as "onLogin", "onLogout" and
     * "onUserInfoUpdated" events carrying the converted login info; a null model sends nothing.
     * loadData registers it and onDestroy removes it.
     */
    class LoginStatusListener implements ILoginStatusChangeListener {

        @Override
        public void onLogin(LoginInfoModelNew info) {
            if (info != null) {
                WritableMap eventData = Arguments.makeNativeMap(RNUtils.convertLoginInfo(info));
                RNUtils.sendEvent(reactRootView.getReactInstanceManager().getCurrentReactContext(),
                        "onLogin", eventData);
            }
        }

        @Override
        public void onLogout(LoginInfoModelNew loginInfoModelNew) {
            if (loginInfoModelNew != null) {
                WritableMap eventData = Arguments.makeNativeMap(RNUtils.convertLoginInfo(loginInfoModelNew));
                RNUtils.sendEvent(reactRootView.getReactInstanceManager().getCurrentReactContext(),
                        "onLogout", eventData);
            }
        }

        @Override
        public void onUserChange(LoginInfoModelNew loginInfoModelNew, LoginInfoModelNew loginInfoModelNew1) {
            // Only the second model is sent, not the first.
            if (loginInfoModelNew1 != null) {
                WritableMap eventData = Arguments.makeNativeMap(RNUtils.convertLoginInfo(loginInfoModelNew1));
                RNUtils.sendEvent(reactRootView.getReactInstanceManager().getCurrentReactContext(),
                        "onUserInfoUpdated", eventData);
            }
        }
    }

    /**
     * Process-wide map from a ReactContext to the fragment that owns it, so code holding only a
     * context can reach the fragment. Keys are weak, so a context that nothing else references
     * drops out, and registering a context again replaces its fragment.
     */
    public static class ReactFragmentRegistry {

        public static ReactFragmentRegistry getInstance() {
            // The holder class is loaded only on the first call here, so the single instance is
            // created lazily and the JVM's class initialization makes that thread-safe.
            return RegistryHolder.INSTANCE;
        }

        private ReactFragmentRegistry() {
        }

        private WeakHashMap<ReactContext, ReactTestFragment> contextFragments = new WeakHashMap<>();

        public void register(ReactContext reactContext, ReactTestFragment fragment) {
            contextFragments.put(reactContext, fragment);
        }

        public ReactTestFragment getFragment(ReactContext reactContext) {
            return contextFragments.get(reactContext);
        }

        /**
         * Walks every entry and removes each one mapped to this fragment, so a fragment registered
         * under several contexts is fully removed; Iterator.remove avoids a
         * ConcurrentModificationException during the walk.
         */
        public void unregister(ReactTestFragment fragment) {
            for (Iterator<Map.Entry<ReactContext, ReactTestFragment>> iterator =
                 contextFragments.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<ReactContext, ReactTestFragment> entry = iterator.next();
                // An entry stored under a null context is dropped too, whatever fragment it maps
                // to.
                if (entry.getKey() == null || entry.getValue() == fragment) {
                    iterator.remove();
                }
            }
        }

        private static class RegistryHolder {
            private static final ReactFragmentRegistry INSTANCE = new ReactFragmentRegistry();
        }
    }

    /**
     * Root view that reports the bundle name given at construction and a fixed bundle version.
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
            // Stays the same whatever the bundle name is.
            return "10000.0.0";
        }
    }

    /**
     * Reverses resumeReact: pauses the React host, clears the screenshot callback, detaches the
     * key dispatch and pauses the emotion selector. It assumes the host activity is a
     * MainActivity, or the cast throws.
     */
    private void suspendReact() {

        if (reactRootView != null && reactRootView.getReactInstanceManager() != null) {
            reactRootView.getReactInstanceManager().onHostPause();
        }
        // The cast fixes which parameter type the null is bound to.
        XMTraceApi.getInstance().setRnScreenShotCallback((XMTraceApi.RnScreenShotCallback) null);
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setKeyDispatch(null);
        }
        if (emotionSelector != null) {
            emotionSelector.onPause();
        }
    }

    /**
     * The key dispatch is installed before the early return, so it is set even on the finishing
     * path. A pending reload runs once and is cleared, the overlay comes back if onStop removed
     * it, and the host resumes with this fragment as the default back handler.
     */
    private void resumeReact() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setKeyDispatch(this);
        }
        if (shouldFinish) {
            // Clearing finishFlag first makes any back press raised while finishing return false
            // rather than go to React.
            finishFlag = false;
            finishFragment();
            return;
        }
        if (needReloadJs) {
            needReloadJs = false;
            reactRootView.getReactInstanceManager().getDevSupportManager().handleReloadJS();
        }
        if (!overlayAdded) {
            windowManager.addView(dragView, windowLayoutParams);
            overlayAdded = true;
        }
        reactRootView.getReactInstanceManager().onHostResume(getActivity(), this);
        XMTraceApi.getInstance().setRnScreenShotCallback(this);
    }

    /**
     * Inflates the ViewStub on the first call and caches the view; it returns null when the
     * inflated view is not an EmotionSelector.
     */
    @Override
    public EmotionSelector createEmotionSelector() {
        if (emotionSelector == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.rn_vs_emotion);
            View inflate = viewStub.inflate();
            if (inflate instanceof EmotionSelector) {
                emotionSelector = (EmotionSelector) inflate;
            }
        }
        return emotionSelector;
    }

    public String getModuleName() {
        return moduleName;
    }

    @Override
    public int getContainerLayoutId() {
        // inTab is read in onAttach, before the view is created, so it can pick the layout.
        return inTab ? R.layout.rn_layout_fragment_exactly : R.layout.rn_layout_fragment;
    }

    @Override
    protected String getPageLogicName() {
        // For moduleName "home" this gives "ReactTestFragment$$home"; with an empty name it is
        // just "ReactTestFragment".
        StringBuilder builder = new StringBuilder(ReactTestFragment.class.getSimpleName());
        if (!TextUtils.isEmpty(moduleName)) {
            builder.append("$$");
            builder.append(moduleName);
        }
        return builder.toString();
    }

    @Override
    public View getReactRootView() {
        return reactRootView;
    }

    @Override
    public ViewGroup getScrollView() {
        // Needs the fragment's view to exist, and uses the id stored by setScrollViewId.
        return scrollViewId > 0 ? (ViewGroup) getView().findViewById(scrollViewId) : null;
    }

    @Override
    protected void initUi(Bundle bundle) {
        frameLayout = (FrameLayout) findViewById(R.id.rn_frame_layout);
        if (BaseFragmentActivity.sIsDarkMode) {
            frameLayout.setBackgroundColor(Color.BLACK);
        }
        if (StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR) {
            // Top padding equal to the status bar height keeps content below it; setFullScreen
            // later removes or restores this padding.
            frameLayout.setPadding(0, BaseUtil.getStatusBarHeight(mContext), 0, 0);
        }

        // Uses moduleName as it stands now, before loadData's fallback; index 0 places the React
        // view beneath any other children of the frame.
        reactRootView = new DebugReactRootView(mActivity, moduleName);
        frameLayout.addView(reactRootView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // preferences was set in onAttach, so onAttach must run before initUi.
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowLayoutParams = new WindowManager.LayoutParams();
        windowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        windowLayoutParams.format = PixelFormat.RGBA_8888;
        // Not-touch-modal lets touches outside the button reach the activity, and not-focusable
        // leaves key input with the activity.
        windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int windowWidth = metrics.widthPixels;
        int windowHeight = metrics.heightPixels;
        // With LEFT|TOP gravity, offsets equal to the full display size ask for the bottom-right
        // corner; on a 1080x1920 display, x=1080 and y=1920. The size is 160 raw pixels, not dp.
        windowLayoutParams.x = windowWidth;
        windowLayoutParams.y = windowHeight;
        windowLayoutParams.width = 160;
        windowLayoutParams.height = 160;

        // DragView gets the same LayoutParams instance that is used to add it.
        dragView = new DragView(getContext(), windowLayoutParams);
        dragView.setBackground(getResources().getDrawable(R.drawable.xm_rn_background_debug_settings));
        dragView.setImageResource(android.R.drawable.ic_menu_preferences);
        dragView.setScaleType(ImageView.ScaleType.FIT_XY);
        windowManager.addView(dragView, windowLayoutParams);
        dragView.setOnClickListener(new DragViewClickListener(this));
        // Marks the overlay as attached so onStop knows to remove it.
        overlayAdded = true;
    }

    @Override
    protected boolean isShowPlayButton() {
        return showPlayButton;
    }

    @Override
    protected boolean setNetworkErrorButtonVisiblity() {
        return true;
    }

    public String getVersionName() {
        return "1.0.0";
    }

    @Override
    protected void loadData() {

        // The listener is created once and reused on later loads.
        if (loginListener == null) {
            loginListener = new LoginStatusListener();
        }
        UserInfoMannage.getInstance().addLoginStatusChangeListener(loginListener);
        // A missing arguments bundle still yields props that hold initData.
        Bundle bundle = arguments == null ? new Bundle() : new Bundle(arguments);
        bundle.putBundle("initData", RNUtils.getInitData(getContext(), moduleName));

        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(ReactNativeSettings.getApplication())
                .addPackage(new MainReactPackage())
                .addPackage(new XMReactPackage())
                .setUseDeveloperSupport(true)
                .c(new PackagerConnectionSettings(getContext().getApplicationContext()).getDebugServerHost())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);

        List<ReactPackage> packages = XMReactNativeApi.getReactPackages();
        // Extra packages from XMReactNativeApi are added only when the list is non-empty.
        if (packages != null && packages.size() > 0) {
            builder.addPackages(packages);
        }
        ReactInstanceManager instanceManager = builder.build();
        instanceManager.addReactInstanceEventListener(this);
        // The fallback affects only the module started here; the root view's bundle name was
        // already fixed in initUi.
        if (com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmpty(moduleName)) {
            moduleName = preferences.getString("debug_module_name", "test");
        }
        reactRootView.startReactApplication(instanceManager, moduleName, bundle);
        reactRootView.getReactInstanceManager().onHostResume(getActivity(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.arguments = arguments;
            moduleName = arguments.getString("bundle", null);
            // An empty name writes "test" into the arguments, but the field stays empty, so
            // loadData still applies its preference fallback.
            if (com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmpty(moduleName)) {
                arguments.putString("bundle", "test");
            }
            showPlayButton = arguments.getBoolean("isShowPlayButton", false);
            inTab = arguments.getBoolean("inTab", false);
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // An optional "__ip" argument supplies the debug server host.
        String ip = arguments != null ? arguments.getString("__ip") : null;

        SharedPreferences.Editor editor = preferences.edit();
        if (!com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmpty(moduleName)) {
            editor.putString("debug_module_name", moduleName);
        }
        if (!com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmpty(ip)) {
            // React Native's PackagerConnectionSettings reads "debug_http_host" from the default
            // SharedPreferences, so this host is what loadData's getDebugServerHost returns.
            editor.putString("debug_http_host", ip);
        }
        // commit writes synchronously, so both values are stored before loadData reads them.
        editor.commit();
    }

    /**
     * Normally gives the press to React and returns true. When JavaScript does not handle it,
     * React calls invokeDefaultOnBackPressed, which clears finishFlag and finishes, so a back
     * press raised by that finish returns false here.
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

    @Override
    public void onDestroy() {
        // Tear-down mirrors setup: preference listener, React instance, login listener, emotion
        // selector, then the registry entry.
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        ReactInstanceManager instanceManager = reactRootView.getReactInstanceManager();
        if (instanceManager != null) {
            instanceManager.destroy();
        }

        if (loginListener != null) {
            UserInfoMannage.getInstance().removeLoginStatusChangeListener(loginListener);
            loginListener = null;
        }

        if (emotionSelector != null) {
            emotionSelector.unregisterListener();
            emotionSelector = null;
        }

        ReactFragmentRegistry.getInstance().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // Runs after the base resume so the React host resumes last.
        resumeReact();
    }

    @Override
    public void onPause() {
        // Suspends React before the base pause, the reverse of the resume order.
        suspendReact();
        super.onPause();
    }

    /**
     * Sends the frame's left and top padding and the status bar height to JavaScript in dp; at
     * density 3.0 with 72 px of top padding, y is 24.
     */
    @Override
    public void onSnapshotScreen() {
        WritableMap eventData = Arguments.createMap();

        final Context context = getContext();
        int x = frameLayout.getPaddingLeft();
        int y = frameLayout.getPaddingTop();

        x = BaseUtil.px2dip(context, x);
        y = BaseUtil.px2dip(context, y);

        eventData.putInt("x", x);
        eventData.putInt("y", y);
        eventData.putInt("statusBar", BaseUtil.px2dip(getContext(), BaseUtil.getStatusBarHeight(mContext)));
        RNUtils.sendEvent(reactRootView.getReactInstanceManager().getCurrentReactContext(),
                "onScreenShot", eventData);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (overlayAdded) {
            overlayAdded = false;
            // removeViewImmediate detaches the overlay synchronously, before the fragment stops.
            windowManager.removeViewImmediate(dragView);
        }
    }

    @Override
    public void setFinishFlag(boolean flag) {
        finishFlag = flag;
    }

    /**
     * Returns true only when the padding actually changed; it returns false when already in the
     * requested state or when the status bar color cannot change.
     */
    @Override
    public boolean setFullScreen(boolean fullScreen) {
        if (StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR) {
            if (fullScreen) {
                if (frameLayout.getPaddingTop() != 0) {
                    frameLayout.setPadding(0, 0, 0, 0);
                    return true;
                }
            } else {
                if (frameLayout.getPaddingTop() == 0) {
                    frameLayout.setPadding(0, BaseUtil.getStatusBarHeight(mContext), 0, 0);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setScrollViewId(int id) {
        this.scrollViewId = id;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only tab-hosted instances follow visibility; others rely on onMyResume and onPause.
        if (inTab) {
            if (isVisibleToUser) {
                resumeReact();
            } else {
                suspendReact();
            }
        }
    }

    @Override
    public boolean showPlayBtn(boolean show) {
        // Only turns the play button on: a request to hide, or to show when already shown, changes
        // nothing and returns false.
        if (show && !showPlayButton) {
            showPlayButton = show;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        finishFlag = false;
        finish();
    }

    @Override
    public void onReactContextInitialized(ReactContext context) {
        // Lets native code holding this context look up the fragment through
        // ReactFragmentRegistry.
        ReactFragmentRegistry.getInstance().register(context, this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns true for every event; it receives events only while resumeReact has it installed
        // as MainActivity's key dispatch.
        return true;
    }
}
