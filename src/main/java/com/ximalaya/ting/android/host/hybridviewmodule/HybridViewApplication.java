/*
 * Bundle application hook that wires the hybrid view framework into the host. onCreate registers
 * the fragment and debug actions with the router, creates the shared statistics service once, and
 * initializes HybridApi and the JS SDK bridge. It also installs refresh, login-state and
 * statistics listeners, with this class answering login-state queries. initApp sets debug mode,
 * builds the product name from the app version and starts a component refresh, while exitApp
 * resets components and flushes pending statistics. attachBaseContext must run before onCreate and
 * initApp, because both read the stored context.
 */
package com.ximalaya.ting.android.host.hybridviewmodule;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.hybrid.HybridRefreshManager;
import com.ximalaya.ting.android.host.hybrid.HybridStatListener;
import com.ximalaya.ting.android.host.hybrid.provider.XmInitProviderOrActions;
import com.ximalaya.ting.android.host.hybrid.providerSdk.HybridConfigListener;
import com.ximalaya.ting.android.host.hybrid.providerSdk.ProviderNetworkAdapter;
import com.ximalaya.ting.android.host.hybrid.providerSdk.StatisticsPoster;
import com.ximalaya.ting.android.host.hybrid.providerSdk.XmInitSdkProviderOrActions;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.HybridViewActionRouter;
import com.ximalaya.ting.android.host.statistics.AppStatisticsService;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.hybridview.HybridApi;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.IGetLoginStateListener;
import com.ximalaya.ting.android.hybridview.JsSdkCoreManager;
import com.ximalaya.ting.android.hybridview.RefreshResultListener;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

public class HybridViewApplication implements IApplication, IGetLoginStateListener {
    /**
     * Prefix of the product name passed to HybridEnv in initApp.
     */
    public static final String APP_TYPE = "iconch(friend)"; //用于webview 的产品类型问题
    private Context context;

    /**
     * Process-wide statistics service, created lazily by statistics(Context) and shared through
     * statistics().
     */
    private static AppStatisticsService myStatisticsService = null;
    private static final Object object = new Object();

    /**
     * Returns null until onCreate has created the service.
     */
    public static AppStatisticsService statistics() {
        return myStatisticsService;
    }

    /**
     * Double-checked creation under the lock, so concurrent first calls build a single service. It
     * posts to the XDCS collect host followed by "api/v1/realtime".
     */
    private static AppStatisticsService statistics(Context context) {
        if (myStatisticsService == null) {
            synchronized (object) {
                if (myStatisticsService == null) {
                    String url = UrlConstants.getInstanse().getXDCSCollectAddressHost();
                    url = url + "api/v1/realtime";
                    myStatisticsService = new AppStatisticsService(
                            context.getApplicationContext(),
                            url);
                }
            }
        }
        return myStatisticsService;
    }

    @Override
    public void attachBaseContext(Context base) {
        context = base;
    }

    @Override
    public void onCreate() {
        try {
            // Router registration failures are swallowed so the rest of onCreate still initializes
            // the hybrid framework.
            HybridViewActionRouter.getInstance().addHybridViewAction("fragment_action", new FragmentActionImpl());
            HybridViewActionRouter.getInstance().addHybridViewAction("funtion_action", new DebugFunctionAction());
        } catch (Exception e) {
        }

        HybridEnv.setApplication(MainApplication.getInstance().realApplication);

        // The statistics service is created before HybridApi.init, so it already exists once the
        // framework is running.
        statistics(context);
        HybridApi.init((Application) context.getApplicationContext(), XmInitProviderOrActions.class);
        // The JS SDK bridge (xmJsBridge) builds its providers from this class with the Application.
        JsSdkCoreManager.getInstance().init(context.getApplicationContext(), XmInitSdkProviderOrActions.class, new ProviderNetworkAdapter());
        JsSdkCoreManager.getInstance().setVerifyConfig(new HybridConfigListener());

        HybridApi.setRefreshListener(HybridRefreshManager.getInstance(context));
        // Registers this object as the login-state source; isLogin below delegates to the account
        // manager.
        HybridApi.setLoginStateListener(this);
        HybridApi.setStatListener(new HybridStatListener());

    }

    @Override
    public void initApp() {
        if (!ConstantsOpenSdk.isDebug) {
            HybridEnv.setDebugMode(false);
        } else {
            HybridEnv.setDebugMode(true);
            // In debug builds the hybrid framework asks the host whether it is online; that is
            // true only when environmentId equals 1.
            HybridEnv.setDebugEnvStatus(new HybridEnv.HostApplicationDebugEnvStatus() {
                @Override
                public boolean isOnline() {
                    return BaseConstants.environmentId == 1;
                }
            });
        }

        String packageName = context.getPackageName();
        String value;
        try {
            //获取包信息
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // The package's versionName becomes the version segment of the product name; a lookup
            // failure leaves it empty.
            value = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            value = "";
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(value)) {
            String[] split = value.split("\\.");
            try {
                if (split.length >= 3) {
                    value = split[0] + "." + split[1] + "." + split[2];
                }
            } catch (Exception e) {
            }
            value = "/" + value;
        }
        // For example, version 6.5.12 online gives "iconch(friend)/6.5.12/android_1"; offline, the
        // suffix is "/android_4".
        HybridEnv.setProductName(APP_TYPE + value + (HybridEnv.isOnline2() ? "/android_1" : "/android_4"));

        // The refresh is started only after the product name is set, and no listener is passed, so
        // its result is ignored.
        HybridApi.refresh((RefreshResultListener) null);
    }

    @Override
    public boolean isLogin() {
        return UserInfoMannage.hasLogined();
    }

    @Override
    public void exitApp() {
        // Clears registered components and then sends any pending statistics before the app exits.
        HybridApi.resetComponents();
        StatisticsPoster.getInstance().flush(false);
    }

}
