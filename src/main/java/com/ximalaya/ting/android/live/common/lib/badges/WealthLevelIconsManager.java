/*
 * Wealth-level icon cache that, besides the base grade map, can preload every level's icon. After
 * a response, WealthLevelCallback parses it and calls preloadIcons. preloadIcons schedules
 * WealthLevelPreloadTask only when preloadDone exists and is true, isWifi passes and data is
 * present.
 */
package com.ximalaya.ting.android.live.common.lib.badges;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.badges.request.LiveIconRequest;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.concurrent.atomic.AtomicBoolean;

class WealthLevelIconsManager extends AbsIconsManager {

    Context context;

    AtomicBoolean preloadDone;

    @Override
    public void loadIfNeeded(Object o) {
        if (hasData()) {
            return;
        }
        if (loading.get()) {
            return;
        }
        requestData(o);
        // A fresh false flag is created after each request issued here, replacing the one
        // initContext set to true. preloadIcons then does nothing until something sets the flag
        // true again.
        preloadDone = new AtomicBoolean(false);
    }

    @Override
    public void reload(Object o) {
        requestData(o);
    }

    @Override
    public void requestData(Object o) {
        loading.set(true);
        LiveIconRequest.requestWealthGrade(new WealthLevelCallback(this));
    }

    public static boolean isWifi(Context context) {
        return NetworkUtils.getNetType(context) == 1;
    }

    final void preloadIcons() {
        if (preloadDone == null) {
            return;
        }
        if (!preloadDone.get()) {
            return;
        }
        if (!isWifi(context)) {
            return;
        }
        if (data == null) {
            return;
        }
        MyAsyncTask.execute(new WealthLevelPreloadTask(this));
    }

    @Override
    public void initContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = BaseApplication.getMyApplicationContext();
        }

        if (preloadDone == null) {
            preloadDone = new AtomicBoolean(false);
        }
        // Creates the flag if needed and sets it true. context is read by isWifi and by the
        // preload downloads, so it has to be set here before preloadIcons can do any work.
        preloadDone.set(true);
    }
}
