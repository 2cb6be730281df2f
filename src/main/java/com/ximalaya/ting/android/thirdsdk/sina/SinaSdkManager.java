package com.ximalaya.ting.android.thirdsdk.sina;

/**
 * Stand-in for the Weibo SDK's session: this build has no Weibo sign-in (see SinaAuthManager), so
 * no session is ever kept and clearing one does nothing.
 */
public class SinaSdkManager {
    private static final SinaSdkManager INSTANCE = new SinaSdkManager();

    public static SinaSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the signed-in Weibo session after a login ends.
     */
    public void clearSession() {
    }
}
