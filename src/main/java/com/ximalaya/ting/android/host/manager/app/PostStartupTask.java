/*
 * Runs deferred startup setup in doInBackground. It first syncs time, then, in the main process
 * only, calls the SDK initializer stages in a fixed sequence and starts the firework manager.
 * Finally it runs the common initializer, which every process gets.
 */
package com.ximalaya.ting.android.host.manager.app;

import android.content.Context;

import com.ximalaya.ting.android.host.initializer.XmSdkInitializer;
import com.ximalaya.ting.android.host.manager.firework.FireworkManager;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.timeutil.TimeSyncHelper;

class PostStartupTask extends MyAsyncTask<Void, Void, Void> {
    final ApplicationManager controller;

    PostStartupTask(ApplicationManager controller) {
        super();
        this.controller = controller;
    }

    @Override
    protected Void doInBackground(Void... aParams) {
        // Time sync runs first in every process, ahead of every SDK stage.
        TimeSyncHelper.sync();

        // 以下初始化仅在主进程执行
        if (this.controller.isMainProcess) {
            XmSdkInitializer.initEarly(this.controller.mainApplication.realApplication);
            XmSdkInitializer.initServices((Context) this.controller.mainApplication.realApplication);
            XmSdkInitializer.initComponents((Context) this.controller.mainApplication.realApplication);
            XmSdkInitializer.initModules((Context) this.controller.mainApplication.realApplication);
            XmSdkInitializer.initExtras((Context) this.controller.mainApplication.realApplication);
            FireworkManager.init(this.controller.mainApplication.realApplication);
        }
        // This runs outside the main-process check, so secondary processes get only time sync and
        // this common setup.
        XmSdkInitializer.initCommon(this.controller.mainApplication.realApplication);
        return null;
    }
}
