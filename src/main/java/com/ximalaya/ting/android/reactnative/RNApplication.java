package com.ximalaya.ting.android.reactnative;

import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactPackage;
import com.ximalaya.reactnative.Env;
import com.ximalaya.reactnative.XMReactNativeApi;
import com.ximalaya.reactnative.XMReactNativeConfig;
import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.RNActionRouter;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.reactnative.ksong.KSongReactNaivePackage;
import com.ximalaya.ting.android.reactnative.packages.AppReactPackage;
import com.ximalaya.ting.android.reactnative.router.DebugActivityRouter;
import com.ximalaya.ting.android.reactnative.router.FragmentRouter;
import com.ximalaya.ting.android.reactnative.router.FunctionRouter;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

/**
 * The react-native bundle's application: registers the bundle's actions with RNActionRouter and,
 * in initApp, initialises the React Native layer with the app's packages. The host creates it by
 * class name (Configure.rnBundleModel.applicationClassName).
 */
public class RNApplication implements IApplication {
    private static final String TAG = "RNApplication";
    private static final String APP_KEY = "ting";
    private static final String APP_ID = "1";
    private static final int MIN_VERSION = 1;

    private static volatile RNApplication sInstance;

    private Context mAppContext;
    private volatile boolean mInited;

    public RNApplication() {
        sInstance = this;
    }

    /**
     * The instance the host created; one is made here if the host has not made it yet.
     */
    public static RNApplication getInstance() {
        if (sInstance == null) {
            synchronized (RNApplication.class) {
                if (sInstance == null) {
                    new RNApplication();
                }
            }
        }
        return sInstance;
    }

    public boolean inited() {
        return mInited;
    }

    @Override
    public void attachBaseContext(Context context) {
        mAppContext = context;
    }

    @Override
    public void onCreate() {
        try {
            // The keys are the ones RNActionRouter is queried with.
            RNActionRouter.getInstance().addAction("activity_action", new DebugActivityRouter());
            RNActionRouter.getInstance().addAction("fragment_action", new FragmentRouter());
            RNActionRouter.getInstance().addAction("funtion_action", new FunctionRouter());
        } catch (Exception e) {
            e.printStackTrace();
        }
        XmLogger2.log(TAG, "RNApplication onCreate");
    }

    @Override
    public synchronized void initApp() {
        if (mInited || mAppContext == null) {
            return;
        }
        Application application = (Application) mAppContext.getApplicationContext();
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new AppReactPackage());
        packages.add(new KSongReactNaivePackage());
        XMReactNativeConfig config = new XMReactNativeConfig.Builder(application, APP_KEY, APP_ID, MIN_VERSION)
                .setBundleEnabled(true)
                .setDebug(ConstantsOpenSdk.isDebug)
                .setEnv(ConstantsOpenSdk.isDebug ? Env.TEST : Env.ONLINE)
                .setReactPackages(packages)
                .build();
        try {
            // Failures are caught so that the host's start goes on; pages then report the
            // bundle as not loaded.
            XMReactNativeApi.initialize(config);
            mInited = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        XmLogger2.log(TAG, "RNApplication initApp");
    }

    @Override
    public void exitApp() {
        if (mInited) {
            XMReactNativeApi.release();
        }
        XmLogger2.log(TAG, "RNApplication exitApp");
    }
}
