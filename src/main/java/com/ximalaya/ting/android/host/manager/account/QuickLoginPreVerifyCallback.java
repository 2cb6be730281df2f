/*
 * Handles the phone-number pre-verification result for quick login. On success the result is
 * passed through with false. On failure the message is parsed as JSON, and for the one code
 * checked the error goes to XDCS. Then, if a preload was requested, the caller gets (null, true),
 * preload2 starts with false and the request flag is cleared; otherwise the caller gets (null,
 * false).
 */
package com.ximalaya.ting.android.host.manager.account;

import com.google.gson.Gson;
import com.ximalaya.ting.android.basequicklogin.IPreVerifyResultCallback;
import com.ximalaya.ting.android.basequicklogin.PreVerifyResult;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.model.account.QuickLoginVerifyErr;
import com.ximalaya.ting.android.xmutil.XmLogger2;

final class QuickLoginPreVerifyCallback implements IPreVerifyResultCallback {
  final ConchQuickLoginUtil.IQuickLoginPreInfoResult resultCallback;

  QuickLoginPreVerifyCallback(ConchQuickLoginUtil.IQuickLoginPreInfoResult callback) {
    this.resultCallback = callback;
  }

  @Override
  public void onFailure(int error, String msg) {
    try {
      // If msg is not valid JSON, or parses to null so that reading code throws, the catch reports
      // the failure to XDCS and answers the caller with (null, false).
      QuickLoginVerifyErr quickLoginErr = new Gson().fromJson(msg, QuickLoginVerifyErr.class);
        if (quickLoginErr.code == 6119124) {
          XDCSCollectUtil.statErrorToXDCS("perloadTelphone", "code:" + quickLoginErr.code + "   detail" + msg);
          if (ConchQuickLoginUtil.preloadRequested){
            resultCallback.onQuickLoginPreInfoResult(null,true);
            ConchQuickLoginUtil.preload2(false,resultCallback);
            ConchQuickLoginUtil.preloadRequested = false;
          }else {
            resultCallback.onQuickLoginPreInfoResult(null,false);
          }
        }
    } catch (Exception e) {
      XDCSCollectUtil.statErrorToXDCS("perloadTelphone", "code:" + error + "   detail" + msg);
      XmLogger2.log(("quickLogin preload get failed message error: " + e.getMessage()));
      resultCallback.onQuickLoginPreInfoResult(null, false);
    }
    XmLogger2.log(("quickLogin preload failed(" + error + "): " + msg));
  }

  @Override
  public void onSuccess(PreVerifyResult result) {
    resultCallback.onQuickLoginPreInfoResult(result, false);
  }
}
