/*
 * Starts up each process that loads the app. attachBaseContext records the instance, reads logging
 * switches from shared preferences and decides whether this is the main process. Below API 21 it
 * also waits for the second dex and installs MultiDex, and then it builds ApplicationManager and
 * HostApplication. onCreate then runs per-process setup, gated by quickStart(), the
 * privacy-agreement flag and main versus player process, and it ends with
 * applicationManager.onAppCreate and hostApplication.onCreate. The dex wait compares a stored
 * SHA-1 digest of classes2.dex, written by installFinish, with the current one.
 */
package com.ximalaya.ting.android.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.sina.util.dnscache.DNSCache;
import com.squareup.leakcanary.RefWatcher;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.CrashHandlerProxy;
import com.ximalaya.ting.android.host.activity.multidex.LoadResActivity;
import com.ximalaya.ting.android.host.fragment.other.web.XmSignatureGenerator;
import com.ximalaya.ting.android.host.fragment.other.web.XmWebResInterceptConfig;
import com.ximalaya.ting.android.host.manager.AppFrontBackHelper;
import com.ximalaya.ting.android.host.manager.ad.AdStateManager;
import com.ximalaya.ting.android.host.manager.ad.AdsDataHandler;
import com.ximalaya.ting.android.host.manager.app.ApplicationManager;
import com.ximalaya.ting.android.host.manager.bundleframework.HostApplication;
import com.ximalaya.ting.android.host.manager.statistic.UserOneDateListenDuration;
import com.ximalaya.ting.android.host.manager.statistic.PlayStatisticsUploaderFactory;
import com.ximalaya.ting.android.host.manager.xmlog.XmLogManager;
import com.ximalaya.ting.android.host.receiver.NotificationEventReceiver;
import com.ximalaya.ting.android.host.util.VersionUtil;
import com.ximalaya.ting.android.host.util.NetLogUtil;
import com.ximalaya.ting.android.host.util.common.StringUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.common.OaidUtil;
import com.ximalaya.ting.android.host.util.common.DeviceRomUtil;
import com.ximalaya.ting.android.host.util.constant.AppConstants;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.host.util.startup.StartupTimeMarker;
import com.ximalaya.ting.android.host.util.j.XMTraceEvents;
import com.ximalaya.ting.android.hybrid.intercept.InterceptConfig;
import com.ximalaya.ting.android.hybrid.intercept.WebResInterceptManager;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.advertis.XmAdsManager;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.statistic.PlayStatisticsUploaderManager;
import com.ximalaya.ting.android.opensdk.player.statistic.XmStatisticsManager;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.XMediaPlayerConstants;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.upload.common.UploadConstants;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.ximalaya.ting.android.xmutil.app.XmAppHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

public class MainApplication extends BaseApplication {
	private static final String TAG = "MainApplication";
	/**
	 * Preference key under which installFinish saves, and needWait reads, the classes2.dex digest;
	 * the preference file is named after the package versionName.
	 */
	private static final String KEY_DEX2_SHA1 = "dex2-SHA1-Digest";
	/**
	 * Wall-clock time taken in attachBaseContext; the app_start_time log lines print the current
	 * time minus this value as elapsed milliseconds.
	 */
	public static long sApplication_start_time = 0;
	//用于存储本进程为主进程还是player进程
	private boolean isMainProcess = false;

	/**
	 * Created in attachBaseContext, except below API 21 when quickStart() returns true, where it
	 * stays null; getRefWatcher handles that null.
	 */
	public ApplicationManager applicationManager;

	/**
	 * Read by initWebView; when true, the idle-time WebView setup is not queued.
	 */
	protected boolean mWebViewInit;

	/**
	 * Receives the same lifecycle calls as applicationManager, always after it.
	 */
	private HostApplication hostApplication = new HostApplication();
	/**
	 * Set in attachBaseContext and null before that; volatile, so other threads see the
	 * assignment.
	 */
	private static volatile MainApplication singleton = null;
	public static MainApplication getInstance() {
		return singleton;
	}

	/**
	 * Prefers the main activity and falls back to the top activity; returns null when both are
	 * null or finishing, so a non-null result is never finishing.
	 */
	@Nullable
	public static Activity getOptActivity() {
		Activity optActivity = getMainActivity();
		if (optActivity == null || optActivity.isFinishing()){
			optActivity = getTopActivity();
			if (optActivity == null || optActivity.isFinishing()){
				return null;
			} else {
				return optActivity;
			}
		} else {
			return optActivity;
		}
	}

	/**
	 * Reads the SHA1-Digest attribute of the classes2.dex entry from the installed APK's manifest.
	 * Any failure, such as a missing manifest or entry, is printed and yields null, and the jar is
	 * closed in finally either way.
	 */
	private String get2thDexSHA1(Context context) {
		ApplicationInfo ai = context.getApplicationInfo();
		String source = ai.sourceDir;
		String dex2Sha1 = null;
		JarFile jar = null;
		try {
			jar = new JarFile(source);
			java.util.jar.Manifest mf = jar.getManifest();
			Map<String, Attributes> map = mf.getEntries();
			Attributes attributes = map.get("classes2.dex");
			dex2Sha1 = attributes.getValue("SHA1-Digest");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (jar != null) {
					jar.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return dex2Sha1;
	}

	/**
	 * True while the digest saved for this versionName differs from the current one, and also
	 * whenever the package info or versionName is unavailable. Example: right after a new APK is
	 * installed, its preference file has no saved digest, so the default is read, it differs from
	 * the real digest, and the caller waits.
	 */
	private boolean needWait(Context context) {
		String flag = get2thDexSHA1(context);
		PackageInfo pi = DeviceRomUtil.getOwnPackageInfo(context, 0);
		if (pi == null) {
			return true;
		}

		if (TextUtils.isEmpty(pi.versionName)) {
			return true;
		}

		SharedPreferences sp = context.getSharedPreferences(pi.versionName, MODE_MULTI_PROCESS);
		String saveValue = sp.getString(KEY_DEX2_SHA1, "");

		return !StringUtil.equals(flag, saveValue);
	}

	/**
	 * Starts LoadResActivity in a new task, which starting from a non-Activity context requires.
	 * It then blocks the calling thread, polling needWait every 200 ms until it turns false.
	 */
	private void waitForDexOpt() {

		Intent intent = new Intent(realApplication, LoadResActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		realApplication.startActivity(intent);

		long start = System.currentTimeMillis();
		long wait = 0;

		while (needWait(realApplication)) {
			try {
				// Example: once 10 000 ms have passed since start, the method returns even though
				// the digest still differs. An interruption is printed and polling continues.
				wait = System.currentTimeMillis() - start;
				XmLogger2.log("loadDex", "wait ms :" + wait);
				if (wait >= 10 * 1000) {
					return;
				}
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Both references are set first because every later step, starting with the preference
		// lookup, uses realApplication.
		realApplication = this;
		singleton = this;
		StartupTimeMarker.begin("MainApplication_attachBaseContext", false);

        BaseSharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(realApplication);
        boolean isOpenLogger = preferencesUtil.getBoolean("key_open_logger",false);
		// Debug logging is on when either the build flag or the stored key_open_logger flag is
		// true.
		XmLogger2.isDebug = ConstantsOpenSdk.isDebug || isOpenLogger;
        boolean isOpenVpn = preferencesUtil.getBoolean("key_open_vpn",false);
        // The stored key_open_vpn flag starts NetLogUtil's network logging with the base context.
        if (isOpenVpn) {
			NetLogUtil.startNetLog(base);
		}
        XmLogger2.init(realApplication);
		XMediaPlayerConstants.isDebugPlayer = XMediaPlayerConstants.isDebug = preferencesUtil.getBoolean("key_open_player_logger", false);
		// Taken after the preference reads; every later app_start_time log line measures from
		// here.
		sApplication_start_time = System.currentTimeMillis();
		// Stored for onCreate, which Android calls later on this same instance.
		isMainProcess = BaseUtil.isMainProcess(realApplication);
		XmAppHelper.init(realApplication);


		// Below API 21 the runtime does not load secondary dex files itself, so the digest wait
		// and MultiDex.install must come before any other setup. When quickStart() is true, none
		// of it runs.
		if (Build.VERSION.SDK_INT < 21) {
			if (!quickStart()) {
				if (needWait(realApplication)) {
					waitForDexOpt();
				}

				MultiDex.install(realApplication);
				CrashHandlerProxy.getInstance().init(realApplication);

				applicationManager = new ApplicationManager(this);
				hostApplication.attachBaseContext(realApplication);
				VersionUtil.updateVersionRecord();
			}
		} else {
			// From API 21 the runtime loads all dex files itself, so only crash handling, the two
			// managers and the version record are set up.
			XmLogger2.info(TAG, "app_start_time = " + (System.currentTimeMillis() - sApplication_start_time) + " , type = MainApplication attachBaseContext1");
			CrashHandlerProxy.getInstance().init(realApplication);

			applicationManager = new ApplicationManager(this);

			hostApplication.attachBaseContext(realApplication);
			VersionUtil.updateVersionRecord();
		}
		StartupTimeMarker.mark("MainApplication_attachBaseContext_end");
		// Only the main process records the create and open trace events and registers the
		// foreground/background listener.
		if (isMainProcess) {
			XMTraceEvents.trackAppCreate();
			XMTraceEvents.trackAppOpen();
			new AppFrontBackHelper().register(this, new AppStatusListener(this));
		}

	}

	protected void initWebView(){
		// Returns at once when mWebViewInit is already true; any Throwable thrown while queueing
		// is printed and swallowed, and then nothing is queued.
		if (mWebViewInit) {
			return ;
		}
		// WebView setup runs once the main thread's message queue is idle
		try {
			Looper.myQueue().addIdleHandler(new WebViewPreloader(this));
		}catch (Throwable e){
			e.printStackTrace();
		}

	}

	@Override
	protected void exitApp(){
		// Shutdown goes to applicationManager first and hostApplication second; initApp uses the
		// same order.
		applicationManager.release2();
		hostApplication.exitApp();
	}

	@Override
	public void initApp(){
		applicationManager.doInitApp();
		hostApplication.initApp();
	}

	@Override
	public void onCreate() {
		// When quickStart() returns true, everything between the two StartupTimeMarker calls is
		// skipped. Otherwise the channel provider and native library come first, then the
		// environment, the privacy-gated DNS cache and the main-only and player-only setup, and
		// last applicationManager.onAppCreate and hostApplication.onCreate.
		StartupTimeMarker.mark("MainApplication_onCreate_start");
		super.onCreate();
		if(isMainProcess){
			XmLogger2.info(TAG, "app_start_time = " + (System.currentTimeMillis() - sApplication_start_time) + " , type = MainApplication onCreate start");
		}
		if (!quickStart()) {
			BaseDeviceUtil.setChannelProvider(new ChannelProvider(this));
			EncryptUtil encryptUtil = EncryptUtil.getInstance(realApplication);
			encryptUtil.loadNativeLibrary(realApplication, new NativeLibLoader(this));


			// Only debug builds that are not on a first install switch the URL environment.
			// isDebug is true inside this branch, so when key_request_environment is unset the
			// default id is always 1.
			if (ConstantsOpenSdk.isDebug && !ToolUtil.isFirstInstallApp(realApplication)) {
				int environmentId = SharedPreferencesUtil.getInstance(realApplication).getInt("key_request_environment",(ConstantsOpenSdk.isDebug || !AppConstants.isDebugSvrTest) ? 1 : 4);
				UrlConstants.getInstanse().switchOnline(environmentId);
			}
			// Privacy-agreement flag; it reads false when it was never stored.
			boolean agree = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean("key_privacy_policy_agreed_new",false);
			boolean playerProcess = BaseUtil.isPlayerProcess(realApplication);

			// The log manager starts only in the main and player processes.
			if(isMainProcess || playerProcess){
				XmLogManager.init(realApplication);
			}
			Log.d("xm_sea", "true");

			//用户隐私协议允许下才初始化
			if (agree && !ToolUtil.isFirstInstallApp(realApplication) && (isMainProcess || playerProcess)) {

				// Besides the agreement, first installs and processes other than main and player
				// also skip the DNS cache.
				DNSCache.init(realApplication, "DNS_APP_ID_PLACEHOLDER", "5", new DnsCookieCallback(this));

				// Debug builds register three test hosts with the DNS cache.
				if (ConstantsOpenSdk.isDebug) {
					List<String> list = new ArrayList<>();
					list.add("fdfs.cdn.example");
					list.add("mobile.api.example");
					list.add("live.api.example");
					DNSCache.getInstance().initTestUrl(list);
				}
			}

			if (isMainProcess) {
				XmPlayerManager.getInstance(realApplication).setIfInAppInitialization(true);
				// The default id is 4 only when both isDebug and isDebugSvrTest are true, and 1
				// otherwise; for example, a release build with no stored key uses 1.
				// UploadConstants receives the same id.
				BaseConstants.environmentId =  SharedPreferencesUtil.getInstance(realApplication).getInt("key_request_environment",(ConstantsOpenSdk.isDebug && AppConstants.isDebugSvrTest) ? 4 : 1);
				UploadConstants.setEnvironment(BaseConstants.environmentId);
				XmLogger2.info(TAG, "app_start_time = " + (System.currentTimeMillis() - sApplication_start_time) + " , type = MainApplication onCreate start22");
				// Web resource interception is set up only in the main process, with a signature
				// generator and a config built from the application context.
				InterceptConfig interceptConfig = new InterceptConfig.Builder(realApplication)
						.setSignatureGenerator(new XmSignatureGenerator())
						.setWebInterceptConfig(new XmWebResInterceptConfig(realApplication))
						.build();
				WebResInterceptManager.getInstance().init(interceptConfig);
				XmLogger2.info(TAG, "app_start_time = " + (System.currentTimeMillis() - sApplication_start_time) + " , type = MainApplication onCreate start33");
			}
			// Player-process setup covers the exception hook, the ad data handler, play-statistics
			// uploading, listen-duration tracking and the notification channel.
			if (BaseUtil.isPlayerProcess(realApplication)) {
				RemoteExceptionHack.installHook();
				XmLogger2.info(TAG, "player process onCreate invoked");

				XmAdsManager.getInstance(realApplication).setAdsDataHandler(AdsDataHandler.getInstance());

				// The uploader manager is initialised before the factory is added, and the factory
				// is added before the background restore.
				PlayStatisticsUploaderManager.getInstance().init(realApplication);
				PlayStatisticsUploaderFactory uploaderFactory = new PlayStatisticsUploaderFactory();
				PlayStatisticsUploaderManager.getInstance().addUploaderFactory(uploaderFactory);
				PlayStatisticsUploaderManager.getInstance().restoreUploaderInBackground();
				// The saved listen duration is restored from cache before the object is registered
				// as a listen-date listener.
				UserOneDateListenDuration userOneDateListenDuration = UserOneDateListenDuration.getInstance();
				userOneDateListenDuration.restoreFromCache(realApplication);
				XmStatisticsManager.getInstance().addListenDateListener(userOneDateListenDuration);

				//初始化频道相关的信息
				XmNotificationCreater.mApkChannel = BaseDeviceUtil.getChannelInApk(realApplication);

				// The notification event receiver is registered only in the player process, with
				// the application context.
				NotificationEventReceiver.register(realApplication);
			}
			if(isMainProcess){
				if (!ToolUtil.isFirstInstallApp(realApplication)) {
					// The main process loads downloaded ad APKs, except on a first install.
					AdStateManager.loadDownloadedApks(realApplication);
				}
			}
			if(isMainProcess){
				XmLogger2.info(TAG, "app_start_time = " + (System.currentTimeMillis() - sApplication_start_time) + " , type = MainApplication onCreate start44");
			}
			// This runs in every process that reaches it, not only the main and player processes.
			applicationManager.onAppCreate();
			if(isMainProcess){
				IFreeFlowService service = FreeFlowServiceUtil.getFreeFlowService();
				// When no free-flow service is returned, the free-flow request is skipped.
				if(service!=null) {
				  service.requestFreeFlowInfoAndSetProxy(true, 0);
				}

				// OAID loading and the create trace event follow the free-flow request, in the
				// main process only.
				OaidUtil.loadOaid(realApplication,true);

				XMTraceEvents.trackAppCreate();
			}
			if(isMainProcess){
				XmLogger2.info(TAG, "app_start_time = " + (System.currentTimeMillis() - sApplication_start_time) + " , type = ApplicationManager onCreate finish");
			}

			// hostApplication.onCreate runs last, after applicationManager.onAppCreate and all
			// per-process setup.
			hostApplication.onCreate();
			if (isMainProcess) {
				XmLogger2.info(TAG, "app_start_time = " + (System.currentTimeMillis() - sApplication_start_time) + " , type = MainApplication onCreate finish");
			}
		}
		StartupTimeMarker.mark("MainApplication_onCreate_end");
	}

    /**
     * These four overrides only forward to the superclass.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

	public void installFinish(Context context) {
		// Saves the current classes2.dex digest under KEY_DEX2_SHA1 in the multi-process
		// preference file named after versionName, which is the value needWait compares against;
		// apply writes asynchronously. Nothing is saved when the package info or versionName is
		// missing.
		PackageInfo pi = DeviceRomUtil.getOwnPackageInfo(context, 0);

		if (pi == null) {
			return;
		}

		if (TextUtils.isEmpty(pi.versionName)) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences(pi.versionName, MODE_MULTI_PROCESS);
		String flag = get2thDexSHA1(context);

		SharedPreferences.Editor edit = sp.edit();
		edit.putString(KEY_DEX2_SHA1, flag);
		edit.apply();
	}
	/**
	 * Returns the RefWatcher held by applicationManager, or null while applicationManager does not
	 * exist.
	 */
	public RefWatcher getRefWatcher() {
		return applicationManager != null ? applicationManager.refWatcher : null;
	}

}
