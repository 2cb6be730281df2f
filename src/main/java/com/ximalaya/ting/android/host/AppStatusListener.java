/*
 * Reacts to the app moving between foreground and background by logging each change and recording
 * an open or exit trace event; going to the background also asks the application to initialise its
 * web view.
 */
package com.ximalaya.ting.android.host;

import com.ximalaya.ting.android.host.manager.AppFrontBackHelper;
import com.ximalaya.ting.android.host.util.j.XMTraceEvents;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class AppStatusListener  implements AppFrontBackHelper.OnAppStatusListener {

    final MainApplication application;

    AppStatusListener(MainApplication application) {

        this.application = application;
    }
    @Override
    public void onBack() {
        XmLogger2.log("xm_conch","app onBack");
        XMTraceEvents.trackAppExit();
        application.initWebView();
    }

    @Override
    public void onFront() {
        XmLogger2.log("xm_conch","app onFront");
        XMTraceEvents.trackAppOpen();
    }
}
