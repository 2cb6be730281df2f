/*
 * Entry point of the account package, called through IApplication. attachBaseContext keeps the
 * context, and onCreate registers an activity, a fragment and a function action with the
 * LoginActionRouter singleton. initApp and exitApp only log.
 */
package com.ximalaya.ting.android.account;

import android.content.Context;

import com.ximalaya.ting.android.account.action.LoginActivityAction;
import com.ximalaya.ting.android.account.action.LoginFragmentAction;
import com.ximalaya.ting.android.account.action.LoginFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.LoginActionRouter;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * The login bundle (the account package): onCreate registers its actions with LoginActionRouter,
 * under the keys the router reads them with.
 */
public class LoginApplication implements IApplication {
    private static final String TAG = "LoginApplication";
    private Context mAppContext;

    @Override
    public void attachBaseContext(Context context) {
        mAppContext = context;
    }

    @Override
    public void onCreate() {
        // Each action is stored under a fixed string key, and the strings are to be kept exactly
        // as written, since changing one changes the key the action is stored under.
        LoginActionRouter.getInstance().addLoginAction("activity_action", new LoginActivityAction());
        LoginActionRouter.getInstance().addLoginAction("fragment_action", new LoginFragmentAction());
        LoginActionRouter.getInstance().addLoginAction("funtion_action", new LoginFunctionAction());
        XmLogger2.log(TAG, "LoginApplication onCreate");
    }

    @Override
    public void initApp() {
        XmLogger2.log(TAG, "LoginApplication initApp");
    }

    @Override
    public void exitApp() {
        XmLogger2.log(TAG, "LoginApplication exitApp");
    }
}
