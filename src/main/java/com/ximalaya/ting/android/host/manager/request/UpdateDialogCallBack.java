/*
 * Dialog confirmation handler that starts UpdateService from the ErrorDialogRunnable's activity,
 * passing the stored APK name as "apk_name" and the error's URL as "download_url".
 */
package com.ximalaya.ting.android.host.manager.request;

import android.content.Intent;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.service.UpdateService;

class UpdateDialogCallBack implements DialogBuilder.DialogCallback {
  final ErrorDialogRunnable host;
  final String apkName;

  UpdateDialogCallBack(ErrorDialogRunnable paramErrorDialogRunnable, String paramString) {
    this.host = paramErrorDialogRunnable;
    this.apkName = paramString;
  }
  
  @Override
  public void onExecute() {
    Intent intent = new Intent(this.host.activity, UpdateService.class);
    intent.putExtra("apk_name", this.apkName);
    // The URL is read from host.error when the dialog is confirmed, not when this object is built.
    intent.putExtra("download_url", this.host.error.getUrl());
    this.host.activity.startService(intent);
  }
}
