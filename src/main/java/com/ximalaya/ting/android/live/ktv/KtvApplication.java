package com.ximalaya.ting.android.live.ktv;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;

/**
 * The KTV part of the live bundle. LiveRouterActionUtil creates it by name with the other live
 * parts; it hands the KTV action to LiveRouter at the earliest hook, so that the live actions can
 * open KTV rooms.
 */
public class KtvApplication implements IApplication {

    @Override
    public void attachBaseContext(Context context) {
        LiveRouter.setKtvAction(new KtvActionImpl(this));
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void initApp() {

    }

    @Override
    public void exitApp() {

    }
}
