/*
 * Live bundle application hooks that also receive config-fetch results. attachBaseContext keeps
 * the context and has LiveRouterActionUtil instantiate sub-applications and then forward the
 * context to them. onCreate registers three action implementations with the router, subscribes to
 * config callbacks, forwards onCreate and installs the alpha-movie logger. exitApp releases the
 * Zego instance, unsubscribes from config callbacks and exits sub-applications. A successful
 * config fetch reloads live settings, off the main thread when it arrives there.
 */
package com.ximalaya.ting.android.live;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.alphamovie.GLTextureView;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.configurecenter.base.IConfigureCenter;
import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.LiveActionRouter;
import com.ximalaya.ting.android.live.common.lib.manager.zego.ZegoManager;
import com.ximalaya.ting.android.live.common.lib.settings.LiveSettingManager;
import com.ximalaya.ting.android.live.manager.LiveActivityActionImpl;
import com.ximalaya.ting.android.live.manager.LiveFragmentActionImpl;
import com.ximalaya.ting.android.live.manager.LiveFunctionActionImpl;
import com.ximalaya.ting.android.live.manager.LiveRouterActionUtil;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class LiveApplication implements IApplication, IConfigureCenter.ConfigFetchCallback {
    private static final String TAG = "LiveApplication";
    private Application mApplication;
    private boolean mIsExitApp;
    private Context mAppContext;

    @Keep
    public LiveApplication() {
    }

    @Override
    public void attachBaseContext(Context base) {
        mAppContext = base;
        // Instantiation runs before the context is forwarded, in this order.
        LiveRouterActionUtil.instantiateApps();
        LiveRouterActionUtil.callAttachBaseContext(base);
    }

    @Override
    public void exitApp() {
        mIsExitApp = true;
        ZegoManager.releaseInstance();
        ConfigureCenter.getInstance().unRegisterConfigFetchCallback(this);
        LiveRouterActionUtil.exitApps();

    }

    @Override
    public void initApp() {
        LiveRouterActionUtil.initApps();
    }

    @Override
    public void onCreate() {

        // All three registrations share one try, so an exception in an earlier one skips the later
        // ones. The rest of onCreate still runs.
        try {

            LiveActionRouter.getInstanse().addLiveAction("activity_action", new LiveActivityActionImpl());

            LiveActionRouter.getInstanse().addLiveAction("fragment_action", new LiveFragmentActionImpl());

            // Lookups must use this exact key string, "funtion_action", as spelled.
            LiveActionRouter.getInstanse().addLiveAction("funtion_action", new LiveFunctionActionImpl());

        } catch (Exception e) {
            e.printStackTrace();
        }

        XmLogger2.info("LiveApplication", "LiveApplication onCreate");

        mIsExitApp = false;
        // This registration pairs with the unregister call in exitApp.
        ConfigureCenter.getInstance().registerConfigFetchCallback(this);
        LiveRouterActionUtil.callOnCreate();

        GLTextureView.setLogger(new LiveLogger(this));

    }

    @Override
    public void onUpdateSuccess() {
        // 主线程中回调时切到后台线程加载
        if (Looper.myLooper() == Looper.getMainLooper()) {
            MyAsyncTask.execute(new DelayedUpdateTask(this));
        } else {
            LiveSettingManager.loadAll();
        }
    }

    @Override
    public void onRequestError() {

    }

}
