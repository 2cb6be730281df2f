/*
 * Logs the outcome of an APM log dump under the APM_BROADCAST tag. Neither callback uses the held
 * manager or includes the error message.
 */
package com.ximalaya.ting.android.host.manager.account;

import com.ximalaya.ting.android.apm.XmApm;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class ApmDumpFileListener implements XmApm.IDumpFileListener {
  final NoReadManage manage;

  ApmDumpFileListener(NoReadManage manage) {
    this.manage = manage;
  }

  @Override
  public void onError(String errMsg) {
    XmLogger2.info("APM_BROADCAST", "dump log error!");
  }

  @Override
  public void onSuccess() {
    XmLogger2.info("APM_BROADCAST", "dump log success!");
  }
}
