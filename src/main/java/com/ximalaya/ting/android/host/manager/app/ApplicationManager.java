/*
 * Drives the hosting MainApplication's startup and shutdown across its processes, and uses the
 * cached isMainProcess flag to decide what runs where. onAppCreate returns at once when
 * quickStart() is true. Otherwise it sets up encryption, registers router services and login,
 * starts background tasks, installs the debugging tools and, once the privacy policy is agreed,
 * calls initStatistics. initStatistics runs its core setup once per instance, guarded by
 * initStarted, and then posts a PostStartupTask. doInitApp builds the routing, the shared BaseCall
 * HTTP stack, the player and the lifecycle callbacks. release2 tears these down on exit and may
 * kill processes, depending on flags stored in shared preferences.
 */
package com.ximalaya.ting.android.host.manager.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.WorkerThread;

import com.facebook.stetho.Stetho;
import com.github.moduth.blockcanary.BlockCanary;
import com.sina.util.dnscache.DNSCache;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.downloadservice.base.IDownloadService;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.launcher.ARouter;
import com.ximalaya.ting.android.framework.constants.Constants;
import com.ximalaya.ting.android.framework.manager.BuildProperties;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.initializer.XmSdkInitializer;
import com.ximalaya.ting.android.host.initializer.ClipboardCommandChecker;
import com.ximalaya.ting.android.host.manager.ad.AdStateManager;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.BundleRequestCache;
import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.host.manager.configurecenter.CConstants;
import com.ximalaya.ting.android.host.manager.configurecenter.CommonSignatureProvider;
import com.ximalaya.ting.android.host.manager.device.WiFiDeviceController;
import com.ximalaya.ting.android.host.manager.downloadapk.DownloadServiceManage;
import com.ximalaya.ting.android.host.manager.download.DownloadServiceImpl;
import com.ximalaya.ting.android.host.manager.download.DownloadUrlProvider;
import com.ximalaya.ting.android.host.manager.freeflow.FreeFlowService;
import com.ximalaya.ting.android.host.manager.cloudhistory.CloudHistoryManager;
import com.ximalaya.ting.android.host.manager.cloudhistory.CloudHistoryProxy;
import com.ximalaya.ting.android.host.manager.nightmode.NightModeManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.request.XdcsPostManager;
import com.ximalaya.ting.android.host.manager.share.ShareServiceAdapter;
import com.ximalaya.ting.android.host.service.PlaybackEventService;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.WebUtil;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.HttpDNSInterceptor;
import com.ximalaya.ting.android.opensdk.httputil.NetExceptionHandlerInterceptor;
import com.ximalaya.ting.android.opensdk.httputil.XNetWorkInterceptor;
import com.ximalaya.ting.android.opensdk.httputil.XWebNetWorkInterceptor;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.MediadataCrytoUtil;
import com.ximalaya.ting.android.routeservice.service.IConstantReadManager;
import com.ximalaya.ting.android.routeservice.service.downloadurl.IDownloadUrlForPlayService;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.routeservice.service.history.ICloudyHistory;
import com.ximalaya.ting.android.routeservice.service.pay.IThirdPayManager;
import com.ximalaya.ting.android.routeservice.service.weikedownloadurl.IWeikeDownloadUrlForPlayService;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.ximalaya.ting.android.payment.ThirdPayManager;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.host.manager.constant.ConstantReadManagerImpl;
import com.ximalaya.ting.android.host.manager.weikeplay.WeikeDownloadUrlServiceImpl;
import com.ximalaya.ting.android.host.privacy2.PrivacyUtil;
import com.ximalaya.ting.android.host.util.constant.ThirdPartyKeys;
import com.youzan.sdk.YouzanSDK;

import app.http.HttpClient;
import app.http.HttpConfig2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ApplicationManager {
    private static final String TAG = "ApplicationManager";

    /**
     * Wrapper whose realApplication is the Context passed to every initializer and service in this
     * class.
     */
    MainApplication mainApplication;
    /**
     * Set only when the LeakCanary preference is enabled; it stays null otherwise.
     */
    public RefWatcher refWatcher;

    /**
     * Becomes true after the first run of initCoreComponents in initStatistics, so later calls
     * return early; nothing in this class resets it.
     */
    private boolean initStarted = false;

    /**
     * Static, so it is shared by every instance; checkFirstOpen reads it together with the
     * persisted success flag.
     */
    private static boolean firstOpenSent = false;

    public ApplicationManager(MainApplication mainApplication) {
        this.mainApplication = mainApplication;
        // Computed once here; the other process checks in this class use this cached value, except
        // the debug trace in doInitApp, which asks BaseUtil again.
        isMainProcess = BaseUtil.isMainProcess(mainApplication.realApplication);
    }

    /**
     * Declared after the constructor but assigned in it, so it holds false only while construction
     * is still running.
     */
    protected boolean isMainProcess;

    /**
     * 开发环境中添加调试的拦截
     */
    private void addDebugInterceptor() {
        // Debug builds only; Level.BODY logs full request and response bodies for every call made
        // through BaseCall's client.
        if (ConstantsOpenSdk.isDebug) {
            BaseCall.getInstanse().addInterceptor(new okhttp3.logging.HttpLoggingInterceptor().setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY));
        }
    }

    /**
     * 反射函数去除隐藏API不能使用的警告
     */
    private void disableHiddenApiWarning() {
        // Each reflective block has its own catch, so a member missing on some Android release
        // only prints a stack trace, and the second block still runs if the first fails.
        try {
            Class<?> cls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = cls.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method ac = cls.getDeclaredMethod("currentActivityThread");
            ac.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver; the private
            // flag is then set to true on the returned ActivityThread instance.
            Object at = ac.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(at, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from initStatistics. The bundle request cache and the config center start only in the
     * main process. Downloaded APKs are loaded unless this is the first run after install, and
     * push is set up in every process.
     */
    private void initCoreComponents() {
        // 只有在主进程上才需要
        if (isMainProcess) {
            if (ConstantsOpenSdk.isBundleFrameWork) {
                BundleRequestCache.getInstance().startWork(mainApplication.realApplication);
            }
        }

        if (isMainProcess) {
            initConfigCenter();
        }
        if (!ToolUtil.isFirstInstallApp(mainApplication.realApplication)) {
            AdStateManager.loadDownloadedApks(mainApplication.realApplication);
        }
        XmSdkInitializer.initPush(mainApplication.realApplication);
    }

    /**
     * 初始化那些会阻塞启动的工作
     */
    @WorkerThread
    final void initWorkerTasks() {
        // 只有播放进程和主进程需要初始化
        if (BaseUtil.isPlayerProcess(mainApplication.realApplication)
                || isMainProcess) {
            // Logging, XDCS upload and placeholder setup run only in the player or main process;
            // the channel lookup below runs in every process.
            XmSdkInitializer.initXmLog(mainApplication.realApplication);
            XmSdkInitializer.initXdcsUpload();
            XmSdkInitializer.initPlaceholder();
        }
        // 初始化channelID
        BaseDeviceUtil.getChannelInApk(mainApplication.realApplication);

        // 仅在主进程中初始化这些工具
        if (isMainProcess) {
            // The return values are discarded; the calls are made for their side effects, such as
            // creating the BaseCall and CommonRequestM instances here on the worker thread.
            BuildProperties.isMIUI();
            BaseCall.getInstanse();
            CommonRequestM.getInstanse();
        }

        // 签名校验
        SerialInfo.checkSignature(mainApplication.realApplication, new Object[]{Constants.PACKAGE_MD5,
                "22a001357629de32518a24508149689f", true});

        // 去掉推荐流缓存
        BaseSharedPreferencesUtil share = SharedPreferencesUtil.getInstance(mainApplication.realApplication);
        // The contains check skips the preference write when the old cache key is already gone.
        if (share.contains("RecommendFlowCache")) {
            share.removeByKey("RecommendFlowCache");
        }

        // A TTS engine failure is printed and ignored, so it cannot abort the rest of this
        // worker-thread setup.
        try {
            WebUtil.initTtsEngine(mainApplication.realApplication);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initConfigCenter() {
        // The config center is given a signature provider before anything else touches it, because
        // the callback and update calls below use this same instance.
        ConfigureCenter.getInstance().init(mainApplication.realApplication, new CommonSignatureProvider(mainApplication.realApplication));
        //注册config数据回调
        ConfigureCenter.getInstance().registerConfigFetchCallback(new ConfigUpdateCallback(this));
        // The callback registered just above is already in place when update requests all groups,
        // so the results of this fetch can reach ConfigUpdateCallback; if update throws, the error
        // is printed and startup continues.
        try {
            ConfigureCenter.getInstance().update(mainApplication.realApplication, CConstants.ALL_GROUPS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLogin() {
        // The login service gets a RequestDataAdapter bound to this manager.
        LoginService.getInstance().init(mainApplication.realApplication, new RequestDataAdapter(this));
    }

    /**
     * 初始化一些其它的工作
     */
    @SuppressLint("StaticFieldLeak")
    private void startBackgroundInit() {
        // WarmUpTask starts in every process; the clipboard command check below runs only in the
        // main process, and only when the application reference is non-null.
        new WarmUpTask(this).execute();

        if (isMainProcess) {
            final BaseApplication application = mainApplication;
            if (application != null) {
                new ClipboardCommandChecker(application.realApplication).checkClipboard();
            }
        }
    }

    private void registerServices() {
        // The router context must be set before any registration, because the registered classes
        // are created against it.
        RouterServiceManager.getInstance().setContext(mainApplication.realApplication);
        // The same ICloudyHistory interface resolves to CloudHistoryManager in the player process
        // and to CloudHistoryProxy in every other process.
        if (BaseUtil.isPlayerProcess(mainApplication.realApplication)) {
            RouterServiceManager.getInstance().registerService(ICloudyHistory.class, CloudHistoryManager.class);
        } else {
            RouterServiceManager.getInstance().registerService(ICloudyHistory.class, CloudHistoryProxy.class);
        }
        RouterServiceManager.getInstance().registerService(IConstantReadManager.class, ConstantReadManagerImpl.class);
        RouterServiceManager.getInstance().registerService(IThirdPayManager.class, ThirdPayManager.class);
        RouterServiceManager.getInstance().registerService(ShareServiceAdapter.class, ShareServiceAdapter.class);
        RouterServiceManager.getInstance().registerService(IXdcsPost.class, XdcsPostManager.class);
        RouterServiceManager.getInstance().registerService(IDownloadService.class, DownloadServiceImpl.class);
        RouterServiceManager.getInstance().registerService(IDownloadUrlForPlayService.class, DownloadUrlProvider.class);
        RouterServiceManager.getInstance().registerService(IFreeFlowService.class, FreeFlowService.class);
        RouterServiceManager.getInstance().registerService(IWeikeDownloadUrlForPlayService.class, WeikeDownloadUrlServiceImpl.class);

        // Login is set up only after all router services are registered.
        initLogin();
    }

    public void release2() {
        // The player is released first. The broadcast then asks the main UI to close, with the
        // extra marking a real app exit, before the devices, downloads, image cache, network stack
        // and crypto state are released.
        XmPlayerManager.release();
        Intent intent = new Intent("com.ximalaya.ting.android.ACTION_CLOSE_MAIN");
        intent.putExtra("extre_is_real_close_app", true);
        mainApplication.realApplication.sendBroadcast(intent);
        WiFiDeviceController.exitApp(mainApplication.realApplication.getApplicationContext());
        WiFiDeviceController.getInstance(mainApplication.realApplication).release();
        ServiceLocator.getDownloadService().destroy();
        // Clears the static permission to use mobile data, so the next session starts with it off.
        NetworkUtils.isAllowUse3G = false;
        ImageManager.release();
        DownloadServiceManage.release();
        PlaybackEventService.resetPlaybackState();
        BaseCall.release();
        MediadataCrytoUtil.release();
        NightModeManager.onAppExit();
        // This may end the process here if a patch or plugin exit flag is set.
        exitProcessIfNeeded(mainApplication.realApplication);

        AppLifecycleManager.getInstance().unregisterAll(mainApplication.realApplication);
    }

    @SuppressLint("StaticFieldLeak")
    public void initStatistics() {
        // Only the first call does any work; repeated calls return at once.
        if (initStarted) {
            return;
        }
        // Runs before initStarted is set, so if initCoreComponents throws, the flag stays false
        // and a later call tries again.
        initCoreComponents();
        initStarted = true;
        // Logs the milliseconds since MainApplication.sApplication_start_time; for example, a
        // start at 1000 and a current time of 1850 logs app_start_time = 850.
        XmLogger2.log("MainApplication", "app_start_time = "
                + (System.currentTimeMillis() - MainApplication.sApplication_start_time)
                + " , type = ApplicationManager initStatistics11") ;

        new PostStartupTask(this).execute();
        // An HttpDNSInterceptor is added here only in the player process.
        if (BaseUtil.isPlayerProcess(mainApplication.realApplication)) {
            BaseCall.getInstanse().addInterceptor(new HttpDNSInterceptor(mainApplication.realApplication));
        }

        XmLogger2.log("MainApplication", "app_start_time = "
                + (System.currentTimeMillis() - MainApplication.sApplication_start_time)
                + " , type = ApplicationManager initStatistics44") ;
    }

    public void onAppCreate() {
        // With quickStart, everything below is skipped, including initStatistics and the debug
        // tools.
        if (mainApplication.quickStart()) {
            return;
        }
        // The assignment inside the argument sets DNSCache.sContext before EncryptUtil init runs.
        EncryptUtil.getInstance(mainApplication.realApplication).init(DNSCache.sContext = mainApplication.realApplication);
        // Third-party login keys are registered before registerServices calls initLogin.
        ThirdPartyKeys.registerThirdPartyLogins();

        registerServices();
        startBackgroundInit();

        if (isMainProcess) {
            // In the main process, HttpClient is built on BaseCall's OkHttpClient, so both share
            // one client and its interceptors.
            HttpClient.getInstance().setConfig(new HttpConfig2.ConfigBuilder(mainApplication.realApplication).setClient(BaseCall.getInstanse().getOkHttpClient()).build2());
        }

        // Both canaries are on by default: a missing preference key reads as true.
        if (SharedPreferencesUtil.getInstance(mainApplication.realApplication).getBoolean("TINGMAIN_KEY_BLOCK_CANARY_ENABLE", true)) {
            BlockCanary.install(mainApplication.realApplication, new BlockCanaryConfig(mainApplication.realApplication)).start();
        }
        if (SharedPreferencesUtil.getInstance(mainApplication.realApplication).getBoolean("TINGMAIN_KEY_LEAK_CANARY_ENABLE", true)) {
            refWatcher = LeakCanary.install(mainApplication.realApplication);
        }
        // Without privacy consent, initStatistics is not called here and waits for a later caller.
        if (PrivacyUtil.isPrivacyPolicyAgreed(mainApplication.realApplication)) {
            initStatistics();
        }

        // WebView content debugging and Stetho are enabled only in debug builds in the main
        // process.
        if (ConstantsOpenSdk.isDebug && isMainProcess) {
            WebView.setWebContentsDebuggingEnabled(true);
            Stetho.initializeWithDefaults(mainApplication.realApplication);
        }
        XmLogger2.log("MainApplication", "app_start_time = "
                + (System.currentTimeMillis() - MainApplication.sApplication_start_time)
                + " , type = ApplicationManager onCreate44") ;
    }

    @SuppressLint("StaticFieldLeak")
    public void startAsyncInit() {
        // Runs PreferencesInitTask asynchronously; doInitApp calls this before the Youzan SDK and
        // BaseCall are initialized.
        new PreferencesInitTask(this).execute();
    }

    public void doInitApp() {
        XmLogger2.log("MainApplication", "app_start_time = "
                + (System.currentTimeMillis() - MainApplication.sApplication_start_time)
                + " , type = doInitApp finish11") ;
        // ARouter is initialized first so that routing works for everything set up afterwards.
        ARouter.init(mainApplication.realApplication);

        XmLogger2.log("MainApplication", "app_start_time = "
                + (System.currentTimeMillis() - MainApplication.sApplication_start_time)
                + " , type = doInitApp finish33") ;

        // 添加debug模式下的日志输出
        addDebugInterceptor();

        // Application interceptors (debug logging, HttpDNS, XWeb) and network interceptors
        // (exception handling, XNetWork) are added to the shared BaseCall before BaseCall.init
        // below.
        BaseCall.getInstanse().addNetWorkInterceptor(new NetExceptionHandlerInterceptor());
        BaseCall.getInstanse().addInterceptor(new HttpDNSInterceptor(mainApplication.realApplication));
        BaseCall.getInstanse().addInterceptor(new XWebNetWorkInterceptor());
        BaseCall.getInstanse().addNetWorkInterceptor(new XNetWorkInterceptor());
        XmLogger2.log("MainApplication", "app_start_time = "
                + (System.currentTimeMillis() - MainApplication.sApplication_start_time)
                + " , type = doInitApp finish55") ;
        if (ConstantsOpenSdk.isDebug) {
            // This checks the process again instead of reading the cached isMainProcess field.
            if (BaseUtil.isMainProcess(mainApplication.realApplication)) {
                XmSdkInitializer.initTrace(mainApplication.realApplication);
            }
        }

        startAsyncInit();
        //初始化有赞sdk
        YouzanSDK.init(mainApplication.realApplication, "YOUZAN_UA_PLACEHOLDER");
        BaseCall.init(mainApplication.realApplication.getApplicationContext());
        XmLogger2.log("MainApplication", "app_start_time = "
                + (System.currentTimeMillis() - MainApplication.sApplication_start_time)
                + " , type = doInitApp finish66") ;
        XmLogger2.log("MainApplication", "app_start_time = "
                + (System.currentTimeMillis() - MainApplication.sApplication_start_time)
                + " , type = doInitApp finish661");

        CommonRequestM.getInstanse().init(mainApplication.realApplication);
        XmLogger2.log("MainApplication", "app_start_time = "
                + (System.currentTimeMillis() - MainApplication.sApplication_start_time)
                + " , type = doInitApp finish77") ;
        // The player manager is set up with init(false) after the request layer is ready.
        XmPlayerManager.getInstance(mainApplication.realApplication).init(false);
        XmLogger2.log("MainApplication", "app_start_time = "
                + (System.currentTimeMillis() - MainApplication.sApplication_start_time)
                + " , type = doInitApp finish88") ;
        // The lifecycle callbacks registered here are removed again in release2.
        AppLifecycleManager.getInstance().registerAll(mainApplication.realApplication);

        XmSdkInitializer.initHybrid(mainApplication.realApplication);
        XmLogger2.log("MainApplication", "app_start_time = "
                + (System.currentTimeMillis() - MainApplication.sApplication_start_time)
                + " , type = doInitApp finish") ;
        // The hidden-API warning is suppressed only in debug builds, and only at the very end of
        // doInitApp.
        if (ConstantsOpenSdk.isDebug) {
            /* 去除Android 隐藏API不能使用的弹窗 */
            disableHiddenApiWarning();
        }
    }

    /**
     * Reads exit flags from two multi-process preference files. The host patch flag kills every
     * other process and then this one; the plugin flag kills only this process. A null context
     * does nothing.
     */
    public static void exitProcessIfNeeded(Context applicationContext) {
        if (applicationContext == null) {
            return;
        }
        SharedPreferences sp = applicationContext.getSharedPreferences("host_patch_file", Context.MODE_MULTI_PROCESS);
        boolean value = false;
        if (sp != null) {
            value = sp.getBoolean("need_exit_process_host", false);
            if (value) {
                SharedPreferences.Editor edit = sp.edit();
                // The flag is cleared and committed synchronously before the kill, so the write is
                // stored and the next launch does not exit again.
                edit.putBoolean("need_exit_process_host", false);
                value = edit.commit();
                XmLogger2.log(TAG, "kill process all :  " + value);
                Util.killAllOtherProcess(applicationContext);
                android.os.Process.killProcess(android.os.Process.myPid());
                // System.exit follows killProcess so the VM still ends if the kill does not take
                // effect at once.
                System.exit(0);
            }
        }

        sp = applicationContext.getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS);
        if (sp != null) {
            value = sp.getBoolean("need_exit_process_main", false);
            if (value) {
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("need_exit_process_main", false);
                value = edit.commit();
                XmLogger2.log(TAG, "kill process main : plugin_share_file " + value);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

    public static void checkFirstOpen(final Context context){
        //是否已经发送成功过
        boolean isSuccess = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean("key_first_open_time_send_success",false);
        // Both the persisted success flag and the static firstOpenSent must be false before the
        // original channel is read; an empty channel returns.
        if(!isSuccess && !firstOpenSent){
            String channel = DeviceUtil.getOriginalChannel(context);
            if(TextUtils.isEmpty(channel)){
                return;
            }
        }
    }

}
