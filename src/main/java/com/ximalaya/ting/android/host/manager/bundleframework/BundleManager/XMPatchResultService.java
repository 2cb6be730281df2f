/*
 * IntentService that only logs the intent it receives, on the service's worker thread.
 * runPatchResultService starts the given intent as a service and does nothing when either the
 * context or the intent is null.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.xmutil.XmLogger2;

public class XMPatchResultService extends IntentService {
  private static final String TAG = "XMPatchResultService";

  public XMPatchResultService() {
    super(XMPatchResultService.class.getSimpleName());
  }

  public static void runPatchResultService(Context context, Intent intent) {
    if (context != null && intent != null) {
      context.startService(intent);
    }
  }

  protected void onHandleIntent(@Nullable Intent intent) {
    XmLogger2.info(TAG, intent + "");
  }
}
