/*
 * The first step of quick login. A failed verification answers the caller with null, shows a toast
 * and logs the error. A successful one goes to QuickLoginDispatcher.toLogin with a
 * QuickLoginToLoginCallback that wraps this object, so the caller's loginCallback receives the
 * final login result either way.
 */
package com.ximalaya.ting.android.host.manager.account;

import com.ximalaya.ting.android.basequicklogin.IVerifyResultCallback;
import com.ximalaya.ting.android.basequicklogin.QuickLoginDispatcher;
import com.ximalaya.ting.android.basequicklogin.VerifyResult;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.xmutil.XmLogger2;

final class QuickLoginVerifyCallback implements IVerifyResultCallback {
  final ConchQuickLoginUtil.IQuickLoginResult loginCallback;

  QuickLoginVerifyCallback(ConchQuickLoginUtil.IQuickLoginResult callback) {
    loginCallback = callback;
  }

  @Override
  public void onFailure(int code, String msg) {
    loginCallback.onQuickLoginResult(null);
    CustomToast.showFailToast("登录失败: " + msg);
    XmLogger2.log(("quickLogin verify failed(" + code + "): " + msg));
  }

  @Override
  public void onSuccess(VerifyResult result) {
    QuickLoginDispatcher.getInstance().toLogin(result, new QuickLoginToLoginCallback(this));
  }
}
