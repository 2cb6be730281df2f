/*
 * Static holder for the KTV fragment and function action implementations. One component stores
 * them and others read them. The getters return null until the matching setter has run, and the
 * public fields can also be read or replaced directly.
 */
package com.ximalaya.ting.android.live.ktv;

import com.ximalaya.ting.android.live.router.ktv.IKtvFragmentAction;
import com.ximalaya.ting.android.live.router.ktv.IKtvFuntionAction;

public class KtvActionHolder {
    public static IKtvFragmentAction fragmentAction;
    public static IKtvFuntionAction funtionAction;

    public static void setFragmentAction(IKtvFragmentAction fragmentAction) {
        KtvActionHolder.fragmentAction = fragmentAction;
    }

    public static IKtvFuntionAction getFuntionAction() {
        return funtionAction;
    }

    public static void setFuntionAction(IKtvFuntionAction funtionAction) {
        KtvActionHolder.funtionAction = funtionAction;
    }

    public static IKtvFragmentAction getFragmentAction() {
        return fragmentAction;
    }
}
