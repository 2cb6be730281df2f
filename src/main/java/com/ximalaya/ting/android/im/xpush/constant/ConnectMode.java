/*
 * Integer flags for short and long connection modes, as separate bits.
 */
package com.ximalaya.ting.android.im.xpush.constant;

public class ConnectMode {
    public static final int modeShort = 0x01;
    public static final int modeLong = 0x02;
}
