/*
 * A callback that, on any value, sets the SDK ready flag and also records that the SDK has been
 * ready at least once.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.SDKFactory;

public final class SdkReadyCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object o) {
        SDKFactory.sdkReadyOnce = SDKFactory.sdkReady = true;
    }
}
