// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush / com.xiaomi.push), a push service that cannot be reached
// here: nothing registers, so no message or command result ever arrives.
package com.xiaomi.assemble.control;

import android.content.Context;

public class COSPushManager {
    /** The system push of OPPO phones is not there. */
    public static boolean isSupportPush(Context context) {
        return false;
    }
}
