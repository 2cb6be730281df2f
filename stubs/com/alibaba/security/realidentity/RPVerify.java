/* Stand-in for Alibaba Cloud real-person verification (com.alibaba.security.realidentity): not on Maven Central, needs a camera and the verification server; no verification can be done here, so every start ends unverified. */
package com.alibaba.security.realidentity;

import android.content.Context;

public class RPVerify {
    /** The code a start ends with: verification is not available here. */
    public static final String CODE_NOT_AVAILABLE = "-1";

    public static boolean init(Context context) {
        return true;
    }

    public static void start(Context context, String verifyToken, RPEventListener listener) {
        listener.onFinish(RPResult.AUDIT_NOT, CODE_NOT_AVAILABLE, "real-person verification is not available");
    }

    public static void startByNative(Context context, String verifyToken, RPEventListener listener) {
        start(context, verifyToken, listener);
    }
}
