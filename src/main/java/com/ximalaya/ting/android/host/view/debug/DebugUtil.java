/*
 * Shows the message with a DEBUG: prefix as a fail toast, and only when the SDK debug flag is set;
 * otherwise it does nothing.
 */
package com.ximalaya.ting.android.host.view.debug;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

public class DebugUtil {

  public static void logDebug(String logMsg) {
    boolean isDebug = ConstantsOpenSdk.isDebug;
    if (isDebug) {
      CustomToast.showFailToast("DEBUG:" + logMsg,0L);
    }
  }
}
