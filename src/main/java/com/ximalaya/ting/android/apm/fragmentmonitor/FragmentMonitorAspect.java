package com.ximalaya.ting.android.apm.fragmentmonitor;

/**
 * The fragment-timing aspect under the name the woven fragments call; the advice is
 * BaseFragmentAspect's.
 */
public class FragmentMonitorAspect extends BaseFragmentAspect {

    private static final FragmentMonitorAspect INSTANCE = new FragmentMonitorAspect();

    public static FragmentMonitorAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }
}
