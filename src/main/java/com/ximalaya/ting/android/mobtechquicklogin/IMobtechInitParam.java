/*
 * Extends the shared quick-login init parameters with the SDK app key and secret.
 */
package com.ximalaya.ting.android.mobtechquicklogin;

import com.ximalaya.ting.android.basequicklogin.IInitParams;

public interface IMobtechInitParam extends IInitParams {

    String getMobtechAppKey();
    String getMobtechAppSercet();
}
