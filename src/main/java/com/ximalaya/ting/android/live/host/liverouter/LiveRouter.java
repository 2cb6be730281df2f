/*
 * Holds one static reference per live module action, stored by its setter and read back by its
 * getter, so other code reaches each module's features through this class. The fields are shared
 * process-wide with no synchronization, so a reader sees the value last set, or null before any
 * set. Seven getters return null when their module is absent, logging only in debug builds, while
 * the conch getter throws instead. Callers must null-check the first kind and catch for the
 * second.
 */
package com.ximalaya.ting.android.live.host.liverouter;

import android.util.Log;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.host.liverouter.anchor.IAnchorAction;
import com.ximalaya.ting.android.live.host.liverouter.conch.IConchAction;
import com.ximalaya.ting.android.live.host.liverouter.hall.IHallAction;
import com.ximalaya.ting.android.live.host.liverouter.ktv.IKtvAction;
import com.ximalaya.ting.android.live.host.liverouter.lamia.ILamiaAction;
import com.ximalaya.ting.android.live.host.liverouter.listen.IListenAction;
import com.ximalaya.ting.android.live.host.liverouter.video.IVideoAction;
import com.ximalaya.ting.android.live.host.liverouter.videoanchor.IVideoAnchorAction;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

public class LiveRouter {

    /**
     * Each field stays null until its setter runs; setters store the argument unchecked, so
     * passing null clears a registration.
     */
    private static IHallAction hallAction;
    private static IKtvAction ktvAction;
    private static ILamiaAction lamiaAction;
    private static IAnchorAction anchorAction;
    private static IVideoAction videoAction;
    private static IListenAction listenAction;
    private static IConchAction conchAction;
    private static IVideoAnchorAction videoAnchorAction;

    public static void setHallAction(IHallAction hallAction) {
        LiveRouter.hallAction = hallAction;
    }

    public static void setKtvAction(IKtvAction ktvAction) {
        // Logs with the same debug tag as getKtvAction, so the order of setting and reading the
        // ktv action can be traced.
        LiveHelper.Logger2.log("zsx-debug s5 LiveRouter setKtvAction");
        LiveRouter.ktvAction = ktvAction;
    }

    public static void setLamiaAction(ILamiaAction lamiaAction) {
        LiveRouter.lamiaAction = lamiaAction;
    }

    public static void setVideoAction(IVideoAction videoAction) {
        LiveRouter.videoAction = videoAction;
    }

    public static void setVideoAnchorAction(IVideoAnchorAction videoAnchorAction) {
        LiveRouter.videoAnchorAction = videoAnchorAction;
    }

    public static void setListenAction(IListenAction listenAction) {
        LiveRouter.listenAction = listenAction;
    }

    public static void setAnchorAction(IAnchorAction anchorAction) {
        LiveRouter.anchorAction = anchorAction;
    }


    /**
     * Unlike the other getters, throws NullPointerException instead of returning null when no
     * conch action is set.
     */
    public static IConchAction getConchAction() throws Exception {
        if (conchAction == null) {
            throw new NullPointerException("IConchAction not be init");
        } else {
            return conchAction;
        }

    }

    /**
     * Returns null when unset; the error log is written only when ConstantsOpenSdk.isDebug is
     * true, so release builds give no sign.
     */
    public static IHallAction getHallAction() throws Exception {
        if (hallAction == null) {
            if (ConstantsOpenSdk.isDebug) {
                Log.e("live", " no hall module ");
            }
        }
        return hallAction;
    }

    public static IKtvAction getKtvAction() throws Exception {
        LiveHelper.Logger2.log("zsx-debug LiveRouter getKtvAction " + ktvAction);
        if (ktvAction == null) {
            if (ConstantsOpenSdk.isDebug) {
                Log.e("live", "no ktv module ");
            }
        }
        return ktvAction;
    }

    public static ILamiaAction getLamiaAction() throws Exception {
        if (lamiaAction == null) {
            if (ConstantsOpenSdk.isDebug) {
                Log.e("live", "no lamia module");
            }
        }
        return lamiaAction;
    }

    public static IAnchorAction getAnchorAction() throws Exception {
        if (anchorAction == null) {
            if (ConstantsOpenSdk.isDebug) {
                Log.e("live", " no hall module ");
            }
        }
        return anchorAction;
    }

    /**
     * The only getter without a throws clause, so no try block is needed, though it can still
     * return null.
     */
    public static IListenAction getListenAction() {
        if (listenAction == null) {
            if (ConstantsOpenSdk.isDebug) {
                Log.e("live", " no live:listen module");
            }
        }
        return listenAction;
    }

    public static IVideoAction getVideoAction() throws Exception {
        if (videoAction == null) {
            if (ConstantsOpenSdk.isDebug) {
                Log.e("live", "no video module");
            }
        }
        return videoAction;
    }

    public static IVideoAnchorAction getVideoAnchorAction() throws Exception {
        if (videoAnchorAction == null) {
            if (ConstantsOpenSdk.isDebug) {
                Log.e("live", "no video anchor module");
            }

        }
        return videoAnchorAction;
    }



    private static long lastToastTime = 0;
    /**
     * Skips the toast when under 2000 ms have passed since the last one shown. With lastToastTime
     * at 0 the first call shows. After a toast at 10,000 ms, a call at 11,500 ms is dropped (1,500
     * < 2000), and one at 12,000 ms shows and resets the time.
     */
    private static void showThrottledToast(String text) {
        if (System.currentTimeMillis() - lastToastTime < 2000) {
            return;
        }
        lastToastTime = System.currentTimeMillis();
        CustomToast.showToast(text);
    }

    /**
     * Stores the field getConchAction reads; until this runs, getConchAction throws.
     */
    public static void setConchAction(IConchAction conchaction) {
        LiveRouter.conchAction = conchaction;
    }
}
