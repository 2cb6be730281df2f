/*
 * Asks the live module through Router whether a call is being opened, and reports false whenever
 * that lookup or call throws.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

public class LivePlayControlUtil {

    public static boolean callingOpen = false;

    public static boolean isOpenCalling(Context context) {
        boolean checkOpenCalling;
        try {
            checkOpenCalling = Router.getLiveActionRouter().getFunctionAction().checkOpenCalling(context, null);
        } catch (Exception e1) {
            e1.printStackTrace();
            checkOpenCalling = false;
        }

        return checkOpenCalling;
    }
}
