package com.ximalaya.ting.android.host.manager.check;

import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;

/**
 * The checks before a click that needs the network and a signed-in user.
 */
public class PreClickChecker {

    /**
     * True when the caller may go on now. Without network it toasts and says false; when nobody is
     * signed in it opens the login page, keeps onLogin to run once the user has signed in, and says
     * false.
     */
    public static boolean check(Runnable onLogin) {
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            return false;
        }
        return UserStateManager.requireLoginThen(onLogin, 0);
    }
}
