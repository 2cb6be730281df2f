/*
 * Bundle application hook whose only work is registering the AliAuth function and fragment actions
 * with the AliAuth action router when the bundle is created; the other lifecycle callbacks do
 * nothing.
 */
package com.ximalaya.ting.android.aliauth;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.AliAuthActionRouter;

public class AliAuthApplication implements IApplication {
    @Override
    public void initApp() {

    }

    @Override
    public void onCreate() {
        // Exceptions are swallowed; if the first addAction throws, the second is skipped.
        try {
            AliAuthActionRouter.getInstance().addAction("funtion_action", new AliAuthFunctionAction());
            AliAuthActionRouter.getInstance().addAction("fragment_action",new AliAuthFragmentAction());
        } catch (Exception e) {
        }
    }

    @Override
    public void exitApp() {

    }

    @Override
    public void attachBaseContext(Context base) {

    }
}
