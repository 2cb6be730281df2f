/*
 * Relays the end of X5 web view setup to an optional X5Util.IInitSuccessCallback, passing whether
 * the X5 core is in use, and logs the result; core-init completion is ignored.
 */
package com.ximalaya.ting.android.host.util;

import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.tencent.smtt.sdk.QbSdk;

final class X5InitCallback implements QbSdk.PreInitCallback {

    @Override
    public void onViewInitFinished(boolean isX5Core) {
        XmLogger2.log((Object) ("X5Init, onViewInitFinished: " + isX5Core));
        if (callback != null) {
            callback.onInitFinish(isX5Core);
        }
    }

    @Override
    public void onCoreInitFinished() {
    }

    final X5Util.IInitSuccessCallback callback;

    X5InitCallback(X5Util.IInitSuccessCallback callback) {
        this.callback = callback;
    }
}
