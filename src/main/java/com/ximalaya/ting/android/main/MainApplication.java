/*
 * Serves as the main module's entry point for the host bundle framework. onCreate registers the
 * fragment, function and activity action providers with the router, adds player setup in the main
 * process, and creates the shared ImageViewerInitializer. initApp runs that initializer, adds two
 * schema interceptors to the message dispatcher and sets up the floating window manager; exitApp
 * removes the two interceptors. attachBaseContext must run first, because the later methods use
 * mContext, and onCreate must run before initApp, which calls the initializer that onCreate
 * creates.
 */
package com.ximalaya.ting.android.main;

import android.app.Application;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.host.common.floatingwindow.floatroom.FloatingServiceManager;
import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.MainActionRouter;
import com.ximalaya.ting.android.main.manager.ActivityRouteProvider;
import com.ximalaya.ting.android.main.manager.MainFragmentFactory;
import com.ximalaya.ting.android.main.manager.MainFunctionActionImpl;
import com.ximalaya.ting.android.main.schema.MainSchemaInterceptorImpl;
import com.ximalaya.ting.android.main.schema.SchemaMessageInterceptor;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.schema.MessageDispatcher;
import com.ximalaya.ting.android.schema.MessageInterceptor;

public class MainApplication implements IApplication {
    /**
     * Package-visible so PlayerConnectListener can reach the player manager through it.
     */
    Context mContext;
    private MessageInterceptor mMainSchemaInterceptorImpl;
    private MessageInterceptor mAdaptSchemaInterceptorImpl;
    private ImageViewerInitializer mApplicationInit;

    @Override
    public void attachBaseContext(Context context) {
        mContext = context;
    }

    @Override
    public void exitApp() {
        // Removes the exact instances that initApp added to the dispatcher.
        MessageDispatcher.getInstance().removeInterceptor(mMainSchemaInterceptorImpl);
        MessageDispatcher.getInstance().removeInterceptor(mAdaptSchemaInterceptorImpl);
    }

    @Override
    public void initApp() {
        mApplicationInit.init();
        mMainSchemaInterceptorImpl = new MainSchemaInterceptorImpl();
        mAdaptSchemaInterceptorImpl = new SchemaMessageInterceptor();
        MessageDispatcher.getInstance().addInterceptor(mMainSchemaInterceptorImpl);
        MessageDispatcher.getInstance().addInterceptor(mAdaptSchemaInterceptorImpl);
        FloatingServiceManager.getInstance().init((Application) mContext.getApplicationContext());
    }

    @Override
    public void onCreate() {
        // A failure while registering the actions is reported to the crash reporter as a caught
        // exception, and startup goes on.
        try {
            MainActionRouter.getInstanse().addMainAction("fragment_action", new MainFragmentFactory());
            MainActionRouter.getInstanse().addMainAction("funtion_action", new MainFunctionActionImpl());
            MainActionRouter.getInstanse().addMainAction("activity_action", new ActivityRouteProvider());
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        // Player HTTP setup is attached only in the main process; other processes never register
        // the listener.
        if (BaseUtil.isMainProcess(mContext)) {
            //播放器初始化接口
            XmPlayerManager.getInstance(mContext).addOnConnectedListerner(new PlayerConnectListener(this));
        }
        mApplicationInit = new ImageViewerInitializer(mContext);
    }
}
