package com.ximalaya.ting.android.thirdsdk.sina;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Weibo sign-in: this build has no Weibo client or SDK, so every authorisation fails
 * with "not supported".
 */
public class SinaAuthManager {
    private static final SinaAuthManager INSTANCE = new SinaAuthManager();

    /**
     * Runs an authorisation and tells the listener how it went.
     */
    public interface Authorizer {
        void authorize(WbAuthListener listener);
    }

    /**
     * Asks for an authorisation's info and tells the listener how it went (the newer SDK's call).
     */
    public interface AuthHelper {
        void requestAuthInfo(WbAuthListener listener);
    }

    public static SinaAuthManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public Authorizer getAuthorizer(Activity activity) {
        return new Authorizer() {
            @Override
            public void authorize(WbAuthListener listener) {
                if (listener != null) {
                    listener.onFailure(new SinaAuthError("-1", "weibo sign-in is not supported"));
                }
            }
        };
    }

    public AuthHelper getAuthHelper(Context context) {
        return new AuthHelper() {
            @Override
            public void requestAuthInfo(WbAuthListener listener) {
                if (listener != null) {
                    listener.onFailure(new WbAuthError("-1", "weibo sign-in is not supported"));
                }
            }
        };
    }
}
