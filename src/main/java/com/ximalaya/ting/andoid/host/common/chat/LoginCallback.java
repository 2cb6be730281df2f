/*
 * Receives the IM login result for IMLoginManager. On success it sets the manager's loggedIn flag
 * and notifies its callbacks. On failure it notifies them with a prefixed message, shows a toast
 * in debug builds, and reports codes that NetworkErrorReporter accepts.
 */
package com.ximalaya.ting.andoid.host.common.chat;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter;
import com.ximalaya.ting.android.im.xchat.callback.ILoginCallback;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

class LoginCallback implements ILoginCallback {
    final IMLoginManager manager;

    LoginCallback(IMLoginManager loginManager) {
        this.manager = loginManager;
    }

    @Override
    public void onError(int code, String s) {
        if ((ConstantsOpenSdk.isDebug)) {
            CustomToast.showFailToast(s);
        }

        manager.notifyLoginError(code, "initIMLogin,getChatToken error " + s);

        // Only codes the reporter treats as valid are sent; the callbacks are notified regardless.
        if (NetworkErrorReporter.isValidStatusCode(code)) {
            NetworkErrorReporter.reportNetworkError("IM_CONNECT", code, s, "_login Fail");
        }
    }

    @Override
    public void onSuccess() {
        // 是否登录成功
        manager.loggedIn = true;

        manager.notifyLoginSuccess();
    }
}
