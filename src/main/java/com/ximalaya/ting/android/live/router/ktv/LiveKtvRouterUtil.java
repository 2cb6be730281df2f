/*
 * Registers the KTV fragment and function action implementations into KtvActionHolder by loading
 * each class by name and instantiating it by reflection. Each registration sits in its own try
 * block, so a failure in one is logged with its stack trace and does not stop the other.
 */
package com.ximalaya.ting.android.live.router.ktv;

import android.util.Log;

import com.ximalaya.ting.android.live.ktv.KtvActionHolder;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

public class LiveKtvRouterUtil {

    public static void registerKtvActions() {
        try {
            Class cls = Class.forName("com.ximalaya.ting.android.live.ktv.KtvFragmentActionImpl");
            KtvActionHolder.setFragmentAction((IKtvFragmentAction) createInstance(cls));
            LiveHelper.Logger2.log("LiveKtvRouterUtil setKtvFragmentAction success!");
        } catch (Exception e) {
            LiveHelper.Logger2.log("live", Log.getStackTraceString(e));
        }
        try {
            Class cls = Class.forName("com.ximalaya.ting.android.live.ktv.KtvFuntionActionImpl");
            KtvActionHolder.setFuntionAction((IKtvFuntionAction) createInstance(cls));
            LiveHelper.Logger2.log("LiveKtvRouterUtil setKtvFuntionAction success!");
        } catch (Exception e) {
            LiveHelper.Logger2.log("live", Log.getStackTraceString(e));
        }
    }

    /**
     * On access or instantiation failure this prints the error and returns null. The holder setter
     * then receives null, and the success message is still logged.
     */
    private static <T> T createInstance(Class cls) {
        try {
            return (T) cls.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }
}
