/*
 * Bundle entry point whose onCreate registers the activity, fragment and function actions with the
 * shared SeaActionRouter under string keys, so the host can find them by key; the other lifecycle
 * callbacks only log.
 */
package com.ximalaya.ting.android.sea;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.SeaActionRouter;
import com.ximalaya.ting.android.sea.action.SeaActivityAction;
import com.ximalaya.ting.android.sea.action.SeaFragmentAction;
import com.ximalaya.ting.android.sea.action.SeaFunctionAction;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class SeaApplication implements IApplication {
    private static final String TAG = "";
    private Context mAppContext;

    @Override
    public void attachBaseContext(Context context) {
        mAppContext = context;
    }

    @Override
    public void onCreate() {
        // A failed registration is printed and swallowed, so onCreate still logs, and any action
        // added before the failure stays registered.
        try {
            SeaActionRouter.getInstance().addAction("activity_action", new SeaActivityAction());
            SeaActionRouter.getInstance().addAction("fragment_action", new SeaFragmentAction());
            SeaActionRouter.getInstance().addAction("funtion_action", new SeaFunctionAction());
        } catch (Exception e) {
            e.printStackTrace();
        }
        XmLogger2.log(TAG, "SeaApplication onCreate");
    }

    @Override
    public void initApp() {
        XmLogger2.log(TAG, "SeaApplication initApp");
    }

    @Override
    public void exitApp() {
        XmLogger2.log(TAG, "SeaApplication exitApp");
    }
}
