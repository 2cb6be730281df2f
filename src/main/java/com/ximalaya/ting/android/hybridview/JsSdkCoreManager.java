/*
 * Process-wide holder of JS SDK settings: the application context, network adapter, verify config
 * and debug flag, set through init and the setters. It also runs the provider-init class once, by
 * reflection. init must come before initProvider, since initProvider does nothing while no init
 * class is stored.
 */
package com.ximalaya.ting.android.hybridview;

import android.app.Application;
import android.content.Context;

import com.ximalaya.ting.android.hybridview.provider.JsSdkInitProviderOrActions;

import java.lang.reflect.InvocationTargetException;

public class JsSdkCoreManager {
    private volatile boolean initialized = false;
    private Context appContext;
    private Class<? extends JsSdkInitProviderOrActions> initProviderClass;
    private IJsSdkNetworkAdapter networkAdapter;
    private boolean debugEnabled = false;
    private IJsVerifyConfig verifyConfig = new DefaultJsVerifyConfig();


    public static JsSdkCoreManager getInstance() {
        return JsSdkCoreManager.InstanceHolder.instance;
    }

    public void setVerifyConfig(IJsVerifyConfig verifyConfig) {
        this.verifyConfig = verifyConfig;
    }

    /**
     * Also switches logcat output in JsSdkLogger and LogConfig, so one call controls all three
     * flags.
     */
    public void setDebug(boolean debug) {
        debugEnabled = debug;
        JsSdkLogger.logToLogcat = debug;
        LogConfig.setLogEnabled(debug);
    }

    public IJsSdkNetworkAdapter getNetworkAdapter() {
        return this.networkAdapter;
    }

    public IJsVerifyConfig getVerifyConfig() {
        return verifyConfig;
    }

    public boolean isDebug() {
        return debugEnabled;
    }

    public Context getContext() {
        return appContext;
    }

    private static class InstanceHolder {
        private static JsSdkCoreManager instance = new JsSdkCoreManager();
    }

    private JsSdkCoreManager() {
    }

    public void init(Context context, Class<? extends JsSdkInitProviderOrActions> initClass, IJsSdkNetworkAdapter netAdapter) {
        appContext = context;
        initProviderClass = initClass;
        networkAdapter = netAdapter;
    }


    /**
     * Builds the init class through its public constructor that takes an Application, passing
     * appContext, so the context given to init must be an Application. initialized is set only
     * after success; any caught failure is printed and the next call tries again.
     */
    public void initProvider() {
        if (initialized || initProviderClass == null) {
            return;
        }
        try {
            initProviderClass.getConstructor(Application.class).newInstance(appContext);
            initialized = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
