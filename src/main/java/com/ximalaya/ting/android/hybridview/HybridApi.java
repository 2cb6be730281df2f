package com.ximalaya.ting.android.hybridview;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.compmanager.ComponentManager;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.log.HybridViewLogger;
import com.ximalaya.ting.android.hybridview.service.StatService;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * The hybrid view's entry for the host: set up once with init, then told the login state, the component
 * refresher and the statistics listener. initApp registers the host's providers and actions, once, before the
 * first page call.
 */
public class HybridApi {
    private static final String TAG = "HybridApi";

    private static volatile HybridApi instance;
    private static ToRefreshCompListener refreshListener;
    private static IGetLoginStateListener loginStateListener;

    private final Application application;
    private final Class<? extends HybridInitializer> initClass;
    private volatile boolean appInited;

    private HybridApi(Application application, Class<? extends HybridInitializer> initClass) {
        this.application = application;
        this.initClass = initClass;
    }

    /**
     * Null until init has run.
     */
    public static HybridApi getInstance() {
        return instance;
    }

    public static synchronized void init(Application application, Class<? extends HybridInitializer> initClass) {
        HybridEnv.setApplication(application);
        if (instance == null) {
            instance = new HybridApi(application, initClass);
        }
    }

    /**
     * Builds the init class, which registers the providers; a failure is logged and tried again on the next
     * call.
     */
    public synchronized void initApp() {
        if (appInited) {
            return;
        }
        try {
            if (initClass != null) {
                initClass.getConstructor(Application.class).newInstance(application);
            }
            appInited = true;
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            HybridViewLogger.error(TAG, "init providers failed " + e);
        }
    }

    /**
     * Gets a page ready to call native actions: the providers are registered and the preset components
     * installed.
     */
    public void prepare() {
        initApp();
        ComponentManager.getInstance().sync();
    }

    public static void setRefreshListener(ToRefreshCompListener listener) {
        refreshListener = listener;
    }

    public static void setLoginStateListener(IGetLoginStateListener listener) {
        loginStateListener = listener;
    }

    public static void setStatListener(StatService.StatListener listener) {
        StatService.getInstance().setListener(listener);
    }

    public static boolean isLogin() {
        return loginStateListener != null && loginStateListener.isLogin();
    }

    /**
     * Asks the host for the component list; without a refresher the listener is told of the failure.
     */
    public static void refresh(RefreshResultListener listener) {
        ToRefreshCompListener refresher = refreshListener;
        if (refresher != null) {
            refresher.refresh(listener);
        } else if (listener != null) {
            listener.onRefreshFail(-1, "no component refresher");
        }
    }

    public static void registerComponents(List<Component> components) {
        ComponentManager.getInstance().addComps(components);
    }

    /**
     * Points a component id at a debug page; only debug builds keep it.
     */
    public static void registerComponent(String compId, String pageUrl) {
        ComponentManager.getInstance().addDebugComp(compId, pageUrl);
    }

    /**
     * Drops the cached components, so that the next load reads them again.
     */
    public static void resetComponents() {
        ComponentManager.getInstance().refresh();
    }

    /**
     * The JS SDK version that pages report.
     */
    public static String getEnvironment() {
        String version = HybridEnv.getJsVersion();
        return TextUtils.isEmpty(version) ? "" : version;
    }

    public static boolean hasPermission(String permission) {
        Application app = HybridEnv.getApplication();
        if (app == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports whether the app may read external storage. Asking the user is the page's job (see
     * IHybridSystemPermissionRequest), so a missing permission is answered as refused.
     */
    public static void applySdPermission(ICheckPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        if (hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            callback.onResult(true, null);
        } else {
            callback.onResult(false, NativeResponse.fail(-1, "no permission to read external storage"));
        }
    }
}
