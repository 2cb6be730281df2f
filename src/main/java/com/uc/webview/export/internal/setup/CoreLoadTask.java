/*
 * Fires the setup, load, init and switch callbacks in that order, recording a loaded-core info
 * with type 2 between load and init, then reports a stat.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;
import android.webkit.CookieSyncManager;

import com.uc.webview.export.internal.SDKFactory;
import com.uc.webview.export.internal.interfaces.IWaStat;

public final class CoreLoadTask extends SetupState {

    @Override
    public final void run() {
        try {
            // A RuntimeException here is ignored, so the callbacks still fire.
            CookieSyncManager.createInstance((Context) getOption("CONTEXT"));
        } catch (RuntimeException e) {
        }
        callback("setup");
        callback("load");
        SDKFactory.f(2);
        setLoadedUCM(new UCMRunningInfo(getContext(), null, null, null, false, false, null, 2, false, 0));
        callback("init");
        callback("switch");
        IWaStat.WaStat.stat("swv_spv");
    }
}
