/*
 * The final step of quick login: it forwards the login service's answer to the IQuickLoginResult
 * held by the originating QuickLoginVerifyCallback. A successful login passes the model, which may
 * be null. An error passes null, shows a "login failed" toast with the server text and logs the
 * code.
 */
package com.ximalaya.ting.android.host.manager.account;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class QuickLoginToLoginCallback implements IDataCallBackUseLogin<LoginInfoModelNew> {
  final QuickLoginVerifyCallback verifyCallback;

  QuickLoginToLoginCallback(QuickLoginVerifyCallback verifyCallback) {
    this.verifyCallback = verifyCallback;
  }

  @Override
  public void onSuccess(@Nullable LoginInfoModelNew loginInfoModelNew) {
    verifyCallback.loginCallback.onQuickLoginResult(loginInfoModelNew);
  }

  @Override
  public void onError(int code, String message) {
    verifyCallback.loginCallback.onQuickLoginResult(null);
    CustomToast.showFailToast("登录失败: " + message);
    XmLogger2.log(("quickLogin toLogin failed(" + code + "): " + message));
  }
}
