/*
 * Setup subtask that, when run, stores itself in SDKFactory.b; as a ValueCallback it casts each
 * received value to a Pair and passes it to callbackStat.
 */
package com.uc.webview.export.internal.setup;

import android.util.Pair;
import android.webkit.ValueCallback;

import com.uc.webview.export.internal.SDKFactory;

public final class n extends UCSubSetupTask<n, n> implements ValueCallback {
    @Override
    public void onReceiveValue(Object paramObject) {
        // A value that is not a Pair throws ClassCastException here; null passes the cast.
        Pair p = (Pair) paramObject;
        callbackStat(p);
    }

    @Override
    public void run() {
        // Registers this task with the SDK factory.
        SDKFactory.b = this;
    }

}
