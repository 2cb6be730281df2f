package com.ximalaya.ting.android.im.base.constants.errinfo;

/**
 * Result codes a server sends when it refuses a join because it is itself out of service (5000 to
 * 5999).
 */
public class IMCsErrCode {
    public static boolean isServiceSelfDown(int resultCode) {
        return resultCode >= 5000 && resultCode < 6000;
    }
}
