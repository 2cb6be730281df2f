/*
 * Supplies fixed Mobtech app key and app secret strings to the quick-login module.
 */
package com.ximalaya.ting.android.host.manager.account;

import com.ximalaya.ting.android.mobtechquicklogin.IMobtechInitParam;

final class MobtechInitParam implements IMobtechInitParam {

  @Override
  public String getMobtechAppKey() {
    return "YOUR_MOBTECH_APP_KEY";
  }

  @Override
  public String getMobtechAppSercet() {
    return "YOUR_MOBTECH_APP_SECRET";
  }
}
