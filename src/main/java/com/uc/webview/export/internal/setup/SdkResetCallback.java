/*
 * A callback that, on any value, clears the SDK ready flag and then runs the factory's reset
 * handling, leaving sdkReadyOnce untouched.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.SDKFactory;

public final class SdkResetCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object o) {
        SDKFactory.sdkReady = false;
        SDKFactory.onSdkReset();
    }
}
