/*
 * Base activity that, when the bundle framework is on, builds its own AssetManager, Resources and
 * Theme so that resources from loaded bundles and WebView APKs can be looked up, and returns them
 * from getAssets, getResources and getTheme once they exist. onCreate runs installResource before
 * super.onCreate. The two installResourceForHostActivity methods redo the merge later and use
 * assetPathList to skip it when nothing new is loaded. The class also adds a night-mode overlay to
 * the decor view between onStart and onStop, reports analytics only after privacy consent, and
 * routes activity and permission results to registered callbacks.
 */
package com.ximalaya.ting.android.host.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.privacy2.PrivacyUtil;
import com.ximalaya.ting.android.host.manager.activity.ActivityManager;
import com.ximalaya.ting.android.host.manager.ad.WelcomeAdManager;
import com.ximalaya.ting.android.host.manager.bundleframework.classloader.ClassLoaderManager;
import com.ximalaya.ting.android.host.manager.bundleframework.hack.AtlasHacks;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.resource.ActivityResource;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.manager.nightmode.NightModeManager;
import com.ximalaya.ting.android.host.util.DarkModeUtil;
import com.ximalaya.ting.android.host.util.common.ImageCropUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class BaseFragmentActivity2 extends BaseFragmentActivity implements IMainFunctionAction.ISetRequestPermissionCallBack, ImageCropUtil.ISetActivityResult {

    /**
     * Whether this activity initialised the app itself (so analytics may run before the privacy policy is
     * recorded as agreed); none does unless it says so.
     */
    protected boolean isInitInThisActivity() {
        return false;
    }


    public static final String TAG = "BaseFragmentActivity2";
    /**
     * Paths merged by the two installResourceForHostActivity methods, including the application's
     * sourceDir. It is cleared and refilled only after a merge finishes, so a failed merge keeps
     * the previous list; installResource does not update it.
     */
    private List<String> assetPathList = new LinkedList<>();
    /**
     * Null until an install method runs. From then on getAssets returns it instead of the
     * framework's AssetManager, so a later install on LOLLIPOP or newer extends this same
     * instance.
     */
    private AssetManager assetManager;

    /**
     * Set to false in onCreate; nothing in this class sets it to true.
     */
    public boolean isMainActivityResumed;
    /**
     * Replaced by an ActivityResource built over assetManager; while null, getResources falls back
     * to super, and a null theme makes getTheme fall back to super as well.
     */
    private Resources resources;
    private Resources.Theme theme;

    /**
     * 蒙层
     */
    @Nullable
    private View mMockView;
    /**
     * mock视图是否添加到window
     */
    private boolean mIsMockViewAdded = false;
    /**
     * Assigned in onCreate and used in onStart and onStop, so those callbacks rely on onCreate
     * having run first.
     */
    private NightModeManager mNightModeManager;
    /**
     * Registered in onStart and removed in onStop, so the overlay follows mode and colour changes
     * only while the activity is started; onStart resyncs whatever changed while it was stopped.
     */
    private NightModeManager.NightModeChangeListener mNightModeChangeListener = new NightModeManager.NightModeChangeListener() {
        @Override
        public void onMockColorChange(int color) {
            if (mMockView != null) {
                mMockView.setBackgroundColor(color);
            }
        }

        @Override
        public void onNightModeChange(boolean isNightMode) {
            setNightModeView(isNightMode);
        }
    };

    /**
     * Set in onCreate; onConfigurationChanged dereferences it without a null check.
     */
    DarkModeUtil mDarkModeInstance;

    /**
     * 向AssetManager添加资源路径，最多尝试7次，全部失败时上报错误
     */
    public static void addAssetPath(AssetManager assetManager, String newAssetPath, Method addAssetPathMethod) throws Exception {
        // A null or empty path returns at once, with no reflective call and no error report.
        if (TextUtils.isEmpty(newAssetPath)) {
            XmLogger2.log(TAG, "newAssetPath is null ");
            return;
        }
        boolean success = false;
        // Each attempt parses the invoked method's result as an int cookie, and any non-zero
        // cookie counts as success. For example, results 0, 0, 5 stop after the third call. If all
        // seven calls return 0, the error is reported but not thrown, while exceptions from invoke
        // itself reach the caller.
        for (int i = 0; i < 7; i++) {
            if (Integer.parseInt(addAssetPathMethod.invoke(assetManager, newAssetPath).toString()) != 0) {
                success = true;
                break;
            }
        }
        if (!success) {
            // Reporting is wrapped so that a failure inside the reporters is only printed and
            // never replaces the original outcome.
            try {
                XDCSCollectUtil.statErrorToXDCS("BundleFramework", "addAssetPath error");
                CrashReport.postCatchedException(new Exception("addAssetPath error"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the path of every APK loaded into the AssetManager. On API 28 and later it reads the
     * hidden getApkAssets array and asks each entry for getAssetPath; before that it walks cookies
     * from 1 to getStringBlockCount. A reflection failure is printed, and whatever paths were
     * collected up to that point are returned.
     */
    public static ArrayList<String> getAssetPath(AssetManager assetManager) {
        ArrayList<String> assetPaths = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                Method getApkAssets = AssetManager.class.getDeclaredMethod("getApkAssets");
                getApkAssets.setAccessible(true);
                for (Object apkAssets : (Object[]) getApkAssets.invoke(assetManager)) {
                    assetPaths.add((String) apkAssets.getClass().getMethod("getAssetPath").invoke(apkAssets));
                }
            } else {
                Method getStringBlockCount = assetManager.getClass().getDeclaredMethod("getStringBlockCount");
                getStringBlockCount.setAccessible(true);
                int count = (Integer) getStringBlockCount.invoke(assetManager);
                // cookie从1开始
                for (int cookie = 1; cookie <= count; cookie++) {
                    // With a block count of 3, cookies 1, 2 and 3 are looked up, giving three
                    // paths.
                    assetPaths.add(getGetCookieName(assetManager, cookie));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return assetPaths;
    }

    /**
     * On API 28 and later the cookie maps to array index cookie - 1, so cookie 1 is the first
     * ApkAssets and a cookie past the end throws ArrayIndexOutOfBoundsException. Below 28 the
     * public getCookieName is called by reflection. Reflection exceptions are passed to the
     * caller.
     */
    public static String getGetCookieName(AssetManager assetManager, int cookie) throws IllegalAccessException,
            InvocationTargetException, NoSuchMethodException {
        if (Build.VERSION.SDK_INT >= 28) {
            Method getApkAssets = AssetManager.class.getDeclaredMethod("getApkAssets");
            getApkAssets.setAccessible(true);
            Object apkAssets = ((Object[]) getApkAssets.invoke(assetManager))[cookie - 1];
            return (String) apkAssets.getClass().getMethod("getAssetPath").invoke(apkAssets);
        }
        return (String) AssetManager.class.getMethod("getCookieName", int.class).invoke(assetManager, cookie);
    }

    /**
     * Collects paths in two steps: first whatever getWebViewResourcePathN finds, then every loaded
     * asset path that contains "webview" or "chrome" after lower-casing. A path found by both
     * steps appears twice.
     */
    public static ArrayList<String> getWebViewResourcePath(AssetManager assetManager) {
        ArrayList<String> webViewPaths = new ArrayList<>();
        List<String> webViewResourcePathN = getWebViewResourcePathN(assetManager);
        if (webViewResourcePathN != null && webViewResourcePathN.size() > 0) {
            webViewPaths.addAll(webViewResourcePathN);
        }
        for (String path : getAssetPath(assetManager)) {
            if (!path.toLowerCase().contains("webview") && !path.toLowerCase().contains("chrome")) {
                continue;
            }
            webViewPaths.add(path);
        }
        return webViewPaths;
    }

    public static List<String> getWebViewResourcePathN(AssetManager assetManager) {
        List<String> webViewPaths = new LinkedList<>();
        // Below API 24 the list stays empty. From 24 on, a WebViewFactory class is looked up by
        // name and its static getLoadedPackageInfo is called; if it returns a PackageInfo with
        // applicationInfo, that sourceDir is the only entry. A missing class or a failed call
        // leaves the list empty.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                PackageInfo packageInfo = (PackageInfo) Class.forName("com.tencent.smtt.sdk.WebViewFactory")
                        .getDeclaredMethod("getLoadedPackageInfo").invoke(null);
                if (packageInfo != null && packageInfo.applicationInfo != null) {
                    webViewPaths.add(packageInfo.applicationInfo.sourceDir);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return webViewPaths;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that getResources and getTheme already return the merged
        // objects when the superclass and any restored fragments first use them.
        if (ConstantsOpenSdk.isBundleFrameWork) {
            installResource();
        }
        mDarkModeInstance = DarkModeUtil.getInstance();
        // The config sync runs only while sInitedDarkMode is false, and the flag is set
        // afterwards. refreshDarkMode still runs for every activity, before super.onCreate.
        if (!sInitedDarkMode) {
            mDarkModeInstance.syncDarkModeFromConfig();
            sInitedDarkMode = true;
        }
        mDarkModeInstance.refreshDarkMode(this);
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        ActivityManager.addActivity(this);
        isMainActivityResumed = false;
        mNightModeManager = NightModeManager.getInstance(this);
        WelcomeAdManager.recordResumeTime(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The screen size cache is cleared before super so that size lookups made during the
        // configuration change are computed again.
        BaseUtil.clearScreenSizeCache();
        super.onConfigurationChanged(newConfig);
        mDarkModeInstance.onConfigurationChanged(newConfig, this);
    }

    @Override
    public void onResume() {
        XmLogger2.log(TAG, "#########onResume:" + this);

        // Called before super.onResume, unlike the analytics call below, which comes after it.
        WelcomeAdManager.onActivityResumed(this);

        super.onResume();

        //判断当前无障碍服务是否开启
        AccessibilityManager accessibilityManager  = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean accessibilityEnabled = accessibilityManager.isEnabled();
        boolean touchExplorationEnabled = accessibilityManager.isTouchExplorationEnabled();
        // A tracking event is sent only when touch exploration is on.
        if (touchExplorationEnabled) {
            new UserTracking().setID("5326").statIting("readScreen");
        }

        // onPause uses the same condition, so analytics onResume and onPause calls stay paired as
        // long as consent does not change in between.
        if (PrivacyUtil.isPrivacyPolicyAgreed(this) || isInitInThisActivity()) {
            MobclickAgent.onResume(this);
        }

        ThreadUtil.postDelayedWithTag(TAG, new Runnable() {
            @Override
            public void run() {
                startScreenShortListen();
            }
        }, 500L);
    }

    @Override
    public void removeFramentFromManageFragment(Fragment fragment) {
    }

    @Override
    public void finish() {
        // A second finish call while already finishing returns early, so super.finish and the
        // transition override run only once.
        if (isFinishing())
            return;

        super.finish();
        // Zero enter and exit animations mean no transition animation is played on finish.
        overridePendingTransition(0, 0);
    }

    /**
     * Reads Activity's private mActivityInfo by reflection to get the manifest theme. Any failure
     * returns 0, which the install methods take to mean there is no style to reapply.
     */
    public int getThemeId() {
        int theme = 0;
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);

            ActivityInfo e = (ActivityInfo) field.get(this);

            theme = e.getThemeResource();
        } catch (Exception ignored) {
            ;
        }
        return theme;
    }

    private void initMockView() {
        // Does nothing if the view already exists, so the overlay is created at most once per
        // activity.
        if (mMockView != null) {
            return;
        }
        mMockView = NightModeManager.createMockView(this);
        // The overlay is not clickable or focusable, so it does not consume touches, and events go
        // on to the content views beneath it.
        mMockView.setClickable(false);
        mMockView.setFocusable(false);
        mMockView.setFocusableInTouchMode(false);
    }

    /**
     * mIsMockViewAdded keeps addView and removeView from running twice when the same mode is
     * reported again, for example from onStart and then from the listener.
     */
    private void setNightModeView(boolean isNightMode) {
        if (isNightMode) {  // 夜间模式
            if (mMockView == null) {
                initMockView();
            }

            if (!mIsMockViewAdded) {
                mIsMockViewAdded = true;
                // The colour is read when the overlay is added; later colour changes come through
                // onMockColorChange.
                int color = mNightModeManager.getMockColor();
                mMockView.setBackgroundColor(color);
                // Full-size layout params on the decor view, and the view is added last, so the
                // overlay is drawn over the whole window content.
                ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) getWindow().getDecorView()).addView(mMockView, lps);
            }
        } else {  // 日间模式
            if (mIsMockViewAdded) {
                mIsMockViewAdded = false;
                ((ViewGroup) getWindow().getDecorView()).removeView(mMockView);
            }
        }
    }

    /**
     * 向AssetManager追加资源路径，native方法不可用时退回反射调用addAssetPath，仍失败则结束界面
     */
    private void updateAssetManagerWithAppend(AssetManager assetManager, String newAssetPath, boolean append) throws Exception {
        // The counter is decremented before each try, so the native call runs at most twice. A
        // non-positive cookie on the first try retries, while one on the second try falls through
        // to the final return with no string-block update and no fallback.
        int retryTimes = 2;
        while (true) {
            retryTimes--;
            try {
                int cookie;
                // Without append, the preferred order is the one-argument native method, then the
                // API 24 variant with false, then the three-argument variant with 0. With append,
                // the API 24 variant is tried first with true. If none is available, the
                // RuntimeException below sends control to the reflective fallbacks.
                if (!append) {
                    if (AtlasHacks.AssetManager_addAssetPathNative != null
                            && AtlasHacks.AssetManager_addAssetPathNative.getMethod() != null) {
                        cookie = (Integer) AtlasHacks.AssetManager_addAssetPathNative.invoke(assetManager, newAssetPath);
                    } else if (AtlasHacks.AssetManager_addAssetPathNative24 != null
                            && AtlasHacks.AssetManager_addAssetPathNative24.getMethod() != null) {
                        cookie = (Integer) AtlasHacks.AssetManager_addAssetPathNative24.invoke(assetManager, newAssetPath, false);
                    } else {
                        if (AtlasHacks.AssetManager_addAssetPathNativeSamSung == null
                                || AtlasHacks.AssetManager_addAssetPathNativeSamSung.getMethod() == null) {
                            throw new RuntimeException("no valid addassetpathnative method");
                        }
                        cookie = (Integer) AtlasHacks.AssetManager_addAssetPathNativeSamSung.invoke(assetManager, newAssetPath, 0);
                    }
                } else if (AtlasHacks.AssetManager_addAssetPathNative24 != null
                        && AtlasHacks.AssetManager_addAssetPathNative24.getMethod() != null) {
                    cookie = (Integer) AtlasHacks.AssetManager_addAssetPathNative24.invoke(assetManager, newAssetPath, true);
                } else if (AtlasHacks.AssetManager_addAssetPathNative != null
                        && AtlasHacks.AssetManager_addAssetPathNative.getMethod() != null) {
                    cookie = (Integer) AtlasHacks.AssetManager_addAssetPathNative.invoke(assetManager, newAssetPath);
                } else {
                    if (AtlasHacks.AssetManager_addAssetPathNativeSamSung == null
                            || AtlasHacks.AssetManager_addAssetPathNativeSamSung.getMethod() == null) {
                        throw new RuntimeException("no valid addassetpathnative method");
                    }
                    cookie = (Integer) AtlasHacks.AssetManager_addAssetPathNativeSamSung.invoke(assetManager, newAssetPath, 0);
                }
                if (cookie <= 0 && retryTimes > 0) {
                    continue;
                }
                // After a new path is added, the cached string blocks grow to the native count.
                // Entries below the old length are reused and the rest are wrapped from native
                // handles. For example, an old length of 3 and a count of 4 reuse indices 0 to 2
                // and create index 3.
                if (cookie > 0) {
                    Object[] stringBlocks = (Object[]) AtlasHacks.AssetManager_mStringBlocks.get(assetManager);
                    int oldLength = stringBlocks.length;
                    int count = (Integer) AtlasHacks.AssetManager_getStringBlockCount.invoke(assetManager);
                    Object newStringBlocks = Array.newInstance(AtlasHacks.StringBlock.getmClass(), count);
                    for (int i = 0; i < count; i++) {
                        if (i < oldLength) {
                            Array.set(newStringBlocks, i, stringBlocks[i]);
                        } else {
                            Array.set(newStringBlocks, i, AtlasHacks.StringBlock_constructor.getInstance(AtlasHacks.AssetManager_getNativeStringBlock.invoke(assetManager, i), true));
                        }
                    }
                    AtlasHacks.AssetManager_mStringBlocks.set(assetManager, newStringBlocks);
                }
            } catch (Throwable e) {
                // Any failure, including one in the string-block update, lands here. With append,
                // addAssetPathAsSharedLibrary is tried and then plain addAssetPath; without
                // append, only addAssetPath is tried, both through the seven-try helper. If the
                // fallback also throws, the error is printed and the activity finishes instead of
                // rethrowing.
                Throwable error;
                if (append) {
                    try {
                        Method addAsSharedLibrary = AssetManager.class
                                .getDeclaredMethod("addAssetPathAsSharedLibrary", String.class);
                        addAsSharedLibrary.setAccessible(true);
                        addAssetPath(assetManager, newAssetPath, addAsSharedLibrary);
                        XmLogger2.log(TAG, "addsharedpath addAssetPathAsSharedLibrary " + newAssetPath);
                        return;
                    } catch (Throwable sharedLibraryError) {
                        try {
                            XmLogger2.log(TAG, "addsharedpath addAssetPath" + newAssetPath);
                            Method addAssetPathMethod = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
                            addAssetPathMethod.setAccessible(true);
                            addAssetPath(assetManager, newAssetPath, addAssetPathMethod);
                            return;
                        } catch (Throwable addAssetPathError) {
                            error = addAssetPathError;
                        }
                    }
                } else {
                    try {
                        Method addAssetPathMethod = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
                        addAssetPathMethod.setAccessible(true);
                        addAssetPath(assetManager, newAssetPath, addAssetPathMethod);
                        return;
                    } catch (Throwable addAssetPathError) {
                        error = addAssetPathError;
                    }
                }
                error.printStackTrace();
                finish();
            }
            return;
        }
    }

    @Override
    public AssetManager getAssets() {
        // Locks the same monitor as the synchronized install methods, so a call from another
        // thread waits for an install in progress. Calls made by the installing thread itself
        // re-enter the lock.
        synchronized (this) {
            if (assetManager == null) {
                return super.getAssets();
            }
            return assetManager;
        }
    }

    @Override
    public Resources getResources() {
        synchronized (this) {
            if (resources == null) {
                return super.getResources();
            }
            return resources;
        }
    }

    /**
     * Rebuilds the cached string-block array in the same way as the update inside
     * updateAssetManagerWithAppend, reusing existing entries and wrapping new native blocks. Any
     * failure is only printed.
     */
    public void updateStringBlock(AssetManager assets) {
        try {
            Object[] stringBlocks;
            stringBlocks = (Object[]) AtlasHacks.AssetManager_mStringBlocks.get(assets);
            int oldLength = stringBlocks.length;
            int count = (Integer) AtlasHacks.AssetManager_getStringBlockCount.invoke(assets);
            Object newStringBlocks = Array.newInstance(AtlasHacks.StringBlock.getmClass(), count);
            for (int i = 0; i < count; i++) {
                if (i < oldLength) {
                    Array.set(newStringBlocks, i, stringBlocks[i]);
                } else {
                    Array.set(newStringBlocks, i, AtlasHacks.StringBlock_constructor.getInstance(AtlasHacks.AssetManager_getNativeStringBlock.invoke(assets, i), true));
                }
            }
            AtlasHacks.AssetManager_mStringBlocks.set(assets, newStringBlocks);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 为宿主activity安装插件资源
     *
     * @return 安装失败时返回false
     */
    public synchronized boolean installResourceForHostActivity() {
        // Returns true without doing anything when the framework is off, when no loaders exist, or
        // when every bundle with a non-null resourceFilePath is already in assetPathList. For
        // example, bundle A with path a and bundle B with no path, with a already listed, returns
        // true at once. It returns false only when the rebuild throws.
        boolean result = true;
        if (ConstantsOpenSdk.isBundleFrameWork && ClassLoaderManager.getInstance().loaderMap.size() != 0) {   //如果有
            //如果assetPathList包含所有的bundle里配置的resourcePath则直接返回
            boolean isContainAll = true;
            for (Map.Entry<String, BundleModel> entry : ClassLoaderManager.getInstance().loaderMap.entrySet()) {
                if (entry.getValue().resourceFilePath != null && !assetPathList.contains(entry.getValue().resourceFilePath)) {
                    isContainAll = false;
                    break;
                }
            }

            if (isContainAll) {
                return true;
            }

            List<String> assetPathListLocal = new LinkedList<>();

            try {
                Resources resourcesOld = getResources();
                int themeId = getThemeId();
                // Below LOLLIPOP a fresh AssetManager is created, so the app's own APK is added to
                // it explicitly below. From LOLLIPOP on, the current AssetManager is extended in
                // place.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    assetManager = AssetManager.class.newInstance();
                } else {
                    assetManager = getAssets();
                }
                List<String> assetList = new ArrayList<>();
                for (Map.Entry<String, BundleModel> entry : ClassLoaderManager.getInstance().loaderMap.entrySet()) {
                    // Entries named host_bundle are not added; the application's sourceDir covers
                    // the host instead.
                    if (!"host_bundle".equals(entry.getValue().bundleName)) {
                        assetList.add(entry.getValue().resourceFilePath);
                        updateAssetManagerWithAppend(assetManager, entry.getValue().resourceFilePath, false);
                        assetPathListLocal.add(entry.getValue().resourceFilePath);
                    }
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    assetList.add(getApplicationInfo().sourceDir);
                    updateAssetManagerWithAppend(assetManager, getApplicationInfo().sourceDir, false);
                }

                // WebView paths are added with append true on API 24 and later and false before
                // that. Any failure here is swallowed, so the merge still goes on without them.
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        List<String> list = getWebViewResourcePath(getApplicationContext().getAssets());
                        for (String tempAssetPath : list) {
                            updateAssetManagerWithAppend(assetManager, tempAssetPath, true);
                        }
                    } catch (Throwable e) {
                    }
                } else {
                    try {
                        List<String> list = getWebViewResourcePath(getApplicationContext().getAssets());
                        for (String tempAssetPath : list) {
                            updateAssetManagerWithAppend(assetManager, tempAssetPath, false);
                        }
                    } catch (Throwable e) {
                    }
                }
                // The sourceDir is recorded even on LOLLIPOP and later, where it is already part
                // of the reused AssetManager.
                assetPathListLocal.add(getApplicationInfo().sourceDir);
                // The old display metrics and configuration are reused so that density and locale
                // stay the same on the new Resources.
                resources = new ActivityResource(assetManager,
                        resourcesOld.getDisplayMetrics(), resourcesOld.getConfiguration());

                // The new theme copies the superclass theme and then reapplies the manifest style
                // with force set to true, so its attributes win over the copied ones.
                theme = resources.newTheme();
                theme.setTo(super.getTheme());
                if (themeId != 0) {
                    try {
                        theme.applyStyle(themeId, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The list is replaced only at this point, so a throw earlier skips it and the
                // catch returns false with the old list kept.
                assetPathList.clear();
                assetPathList.addAll(assetPathListLocal);
            } catch (Throwable e) {
                try {
                    if (e instanceof InvocationTargetException) {
                        // For an InvocationTargetException the underlying cause is reported, not
                        // the wrapper.
                        XDCSCollectUtil.statErrorToXDCS("dl-error-module", "class:basefragmentactivity2;method:installResourceForHostActivity;errorinfo:" + ((InvocationTargetException) e).getCause());
                    } else {
                        XDCSCollectUtil.statErrorToXDCS("dl-error-module", "class:basefragmentactivity2;method:installResourceForHostActivity;errorinfo:" + e);
                    }
                    CrashReport.postCatchedException(new Exception("class:basefragmentactivity2;method:installResourceForHostActivity;errorinfo:" + e));
                }catch (Throwable e1){
                    e1.printStackTrace();
                }
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    /**
     * The skip check looks only at the given bundle's path, but the rebuild re-adds every loaded
     * non-host bundle. Unlike installResourceForHostActivity, failures outside the WebView and
     * theme steps are thrown to the caller rather than reported.
     */
    public synchronized void installResourceForHostActivityFor(BundleModel bundleModel) throws Exception {
        if (ConstantsOpenSdk.isBundleFrameWork && ClassLoaderManager.getInstance().loaderMap.size() != 0) {   //如果有
            if (assetPathList.contains(bundleModel.resourceFilePath)) {
                return;
            }
            List<String> assetPathListLocal = new LinkedList<>();
            Resources resourcesOld = getResources();
            int themeId = getThemeId();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                assetManager = AssetManager.class.newInstance();
            } else {
                assetManager = getAssets();
            }
            List<String> assetList = new ArrayList<>();

            for (Map.Entry<String, BundleModel> entry : ClassLoaderManager.getInstance().loaderMap.entrySet()) {
                if (!"host_bundle".equals(entry.getValue().bundleName)) {
                    assetList.add(entry.getValue().resourceFilePath);
                    updateAssetManagerWithAppend(assetManager, entry.getValue().resourceFilePath, false);
                    assetPathListLocal.add(entry.getValue().resourceFilePath);
                }
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                assetList.add(getApplicationInfo().sourceDir);
                updateAssetManagerWithAppend(assetManager, getApplicationInfo().sourceDir, false);
            }

            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    List<String> list = getWebViewResourcePath(getApplicationContext().getAssets());
                    for (String tempAssetPath : list) {
                        updateAssetManagerWithAppend(assetManager, tempAssetPath, true);
                    }
                } catch (Throwable e) {
                }
            } else {
                try {
                    List<String> list = getWebViewResourcePath(getApplicationContext().getAssets());
                    for (String tempAssetPath : list) {
                        updateAssetManagerWithAppend(assetManager, tempAssetPath, false);
                    }
                } catch (Throwable e) {
                }
            }
            assetPathListLocal.add(getApplicationInfo().sourceDir);

            resources = new ActivityResource(assetManager,
                    resourcesOld.getDisplayMetrics(), resourcesOld.getConfiguration());

            theme = resources.newTheme();
            theme.setTo(super.getTheme());
            if (themeId != 0) {
                try {
                    theme.applyStyle(themeId, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            assetPathList.clear();
            assetPathList.addAll(assetPathListLocal);
        }
    }

    /**
     * Called from onCreate before super.onCreate. It does not record assetPathList, it runs
     * updateStringBlock once after all paths are added, and it reports and swallows every failure.
     */
    public synchronized void installResource() {
        if (ConstantsOpenSdk.isBundleFrameWork && ClassLoaderManager.getInstance().loaderMap.size() != 0) {   //如果有
            XmLogger2.log(TAG, "install resource " + this);

            String className = this.getClass().getName();
            try {
                Resources resourcesOld = getResources();
                int themeId = getThemeId();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                    assetManager = AssetManager.class.newInstance();
                } else {
                    assetManager = getAssets();
                }
                List<String> assetList = new ArrayList<>();
                for (Map.Entry<String, BundleModel> entry : ClassLoaderManager.getInstance().loaderMap.entrySet()) {
                    if (!"host_bundle".equals(entry.getValue().bundleName)) {
                        assetList.add(entry.getValue().resourceFilePath);
                        updateAssetManagerWithAppend(assetManager, entry.getValue().resourceFilePath, false);
                    }
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    assetList.add(getApplicationInfo().sourceDir);
                    updateAssetManagerWithAppend(assetManager, getApplicationInfo().sourceDir, false);
                }

                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        List<String> list = getWebViewResourcePath(getApplicationContext().getAssets());
                        for (String tempAssetPath : list) {
                            updateAssetManagerWithAppend(assetManager, tempAssetPath, true);
                        }
                    } catch (Throwable e) {
                    }
                } else {
                    try {
                        List<String> list = getWebViewResourcePath(getApplicationContext().getAssets());
                        for (String tempAssetPath : list) {
                            updateAssetManagerWithAppend(assetManager, tempAssetPath, false);
                        }
                    } catch (Throwable e) {
                    }
                }
                updateStringBlock(assetManager);
                resources = new ActivityResource(assetManager,
                        resourcesOld.getDisplayMetrics(), resourcesOld.getConfiguration());

                theme = resources.newTheme();
                theme.setTo(super.getTheme());
                if (themeId != 0) {
                    try {
                        theme.applyStyle(themeId, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Throwable e) {
                try {
                    if (e instanceof InvocationTargetException) {
                        XDCSCollectUtil.statErrorToXDCS("dl-error-module", "class:basefragmentactivity2;method:installResource;errorinfo:" + ((InvocationTargetException) e).getCause());
                    } else {
                        XDCSCollectUtil.statErrorToXDCS("dl-error-module", "class:basefragmentactivity2;method:installResource;errorinfo:" + e);
                    }
                    CrashReport.postCatchedException(new Exception("class:basefragmentactivity2;method:installResource;errorinfo:" + e));
                }catch (Throwable e1){
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }


    @Override
    public Resources.Theme getTheme() {
        return theme == null ? super.getTheme() : theme;
    }

    /**
     * 权限申请结果回调
     */
    private IMainFunctionAction.IPermissionsResult mIPermissionsResult;

    @Override
    public void setPermission(IMainFunctionAction.IPermissionsResult iPermissionsResult) {
        mIPermissionsResult = iPermissionsResult;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // An exception thrown while dispatching in the view tree is swallowed, and the event is
        // reported as consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Handlers are keyed by request code, so putting a handler for a code that is already present
     * replaces the earlier one. All handlers are cleared in onDestroy.
     */
    SparseArray<ImageCropUtil.IActivityResultHandler> mIActivityResultHandler = new SparseArray<>();

    /**
     * 添加onActivityResult回掉
     *
     * @param requestCode
     * @param activityResultHandler
     */
    @Override
    public void addActivityResultHandler(Integer requestCode, ImageCropUtil.IActivityResultHandler activityResultHandler) {
        // requestCode is unboxed to an int, so passing null throws NullPointerException.
        mIActivityResultHandler.put(requestCode, activityResultHandler);
    }

    /**
     * 删除　onActivityResult 回掉
     */
    @Override
    public void clearActivityResultHandler(Integer requestCode) {
        mIActivityResultHandler.remove(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler runs after super, and it stays registered until clearActivityResultHandler
        // or onDestroy removes it.
        if (mIActivityResultHandler != null && mIActivityResultHandler.get(requestCode) != null) {
            mIActivityResultHandler.get(requestCode).handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The callback is cleared after it runs, so a later result with no new setPermission call
        // goes only to super.
        if (mIPermissionsResult != null) {
            mIPermissionsResult.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            mIPermissionsResult = null;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The overlay is synced to the current mode before the listener is registered, since
        // changes made while stopped were not heard.
        setNightModeView(mNightModeManager.isNightMode());
        mNightModeManager.addNightModeChangeListener(mNightModeChangeListener);
    }


    private void startScreenShortListen() {
    }

    @Override
    public void onPause() {
        XmLogger2.log(TAG, "#########onPause:" + this);

        super.onPause();

        // The ad start time is recorded after super.onPause.
        WelcomeAdManager.recordAdStartTime();

        if (PrivacyUtil.isPrivacyPolicyAgreed(this) || isInitInThisActivity()) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        // Exceptions from super.onStop are caught, so the listener below is still removed and the
        // flag is still reset.
        try {
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        WelcomeAdManager.mainStarted = false;
        mNightModeManager.removeNightModeChangeListener(mNightModeChangeListener);
        // Logs the milliseconds elapsed since the application's recorded start time.
        XmLogger2.log(TAG, "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = BaseFragmentActivity2 onStop finish");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityManager.removeActivity(this);

        // The destroyed activity is handed to the leak watcher only when one is present.
        RefWatcher refWatcher = MainApplication.getInstance().getRefWatcher();
        if (refWatcher != null) {
            refWatcher.watch(this);
        }

        mIActivityResultHandler.clear();
    }

    /**
     * 分屏模式切换回掉，进入分屏时提示适配不佳
     * @param isInMultiWindowMode
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // The toast is shown only when entering multi-window mode, not when leaving it.
        if (isInMultiWindowMode) {
            CustomToast.showToast(R.string.host_not_adapt_fine_in_multi_window_mode);
        }
    }

    @Override
    public int getStatusBarBgRes() {
        return 0;
    }
}
