/*
 * Receives the quick-login SDK init result, records it in ConchQuickLoginUtil.initOk and forwards
 * it to the caller's callback. After a failure while quickLoginEnabled is false, it clears
 * initializing, sets quickLoginEnabled to true and calls initQuickLogin again with the same
 * callback. Because the flag is set before that call, a failure of the retried init does not start
 * another retry from this listener.
 */
package com.ximalaya.ting.android.host.manager.account;

import android.content.Context;

import com.ximalaya.ting.android.basequicklogin.IInitListener;
import com.ximalaya.ting.android.xmutil.XmLogger2;

final class QuickLoginInitListener implements IInitListener {
  final IQuickInitCallBack callback;
  final Context context;

  QuickLoginInitListener(IQuickInitCallBack callback, Context context) {
    this.callback = callback;
    this.context = context;
  }

  @Override
  public void onInitError(int code, String desc) {
    ConchQuickLoginUtil.initOk = false;
    callback.initFail(code, desc);
    if (!ConchQuickLoginUtil.quickLoginEnabled){
      ConchQuickLoginUtil.initializing = false;
      ConchQuickLoginUtil.quickLoginEnabled = true;
      ConchQuickLoginUtil.initQuickLogin(context, callback);
    }
    XmLogger2.log(("initQuickLoginSDK failed(" + code + "): " + desc));
  }

  @Override
  public void onInitSuccess() {
    ConchQuickLoginUtil.initOk = true;
    callback.initOk();
    XmLogger2.log(("initQuickLoginSDK success"));
  }
}
