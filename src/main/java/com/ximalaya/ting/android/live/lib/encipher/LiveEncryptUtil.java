/*
 * Lazily created singleton that loads the live_encrypt native library when the class initialises
 * and hands sign-key requests for a random string to native code. If the library cannot load,
 * class initialisation fails and getInstance cannot return.
 */
package com.ximalaya.ting.android.live.lib.encipher;

public class LiveEncryptUtil {

    public native String getSignKeyNative(String randomStr);

    static {
        System.loadLibrary("live_encrypt");
    }

    private static final class InstanceHolder {
        private static final LiveEncryptUtil instance = new LiveEncryptUtil();
    }

    public static LiveEncryptUtil getInstance() {
        return LiveEncryptUtil.InstanceHolder.instance;
    }

    private LiveEncryptUtil() {

    }

}
