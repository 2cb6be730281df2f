package com.ximalaya.ting.android.host.manager.account;

import com.ximalaya.ting.android.remotelog.socket.DebugConnection;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * Logs the outcome of enabling an online debug connection under APM_BROADCAST. The held manager is
 * not used.
 */
class DebugConnectCallback implements DebugConnection.ConnectCallback {
  final NoReadManage manage;

  DebugConnectCallback(NoReadManage manage) {
    this.manage = manage;
  }

  @Override
  public void onConnectSuccess() {
    XmLogger2.info("APM_BROADCAST", "Enable online debug success.");
  }

  /**
   * Only a fixed message is logged; the tip text is dropped.
   */
  @Override
  public void onError(String tip) {
    XmLogger2.info("APM_BROADCAST", "Enable online error.");
  }

  @Override
  public void onRefuse() {
    XmLogger2.info("APM_BROADCAST", "Enable online refused.");
  }
}
