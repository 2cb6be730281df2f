// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush / com.xiaomi.push), a push service that cannot be reached
// here: nothing registers, so no message or command result ever arrives.
package com.xiaomi.assemble.control;

public class COSPushConfig {
    public static String COS_APP_KEY;
    public static String COS_APP_SECRET;
}
