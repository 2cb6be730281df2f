package com.ximalaya.ting.android.apm.fragmentmonitor;

import androidx.fragment.app.Fragment;

/**
 * The page-timing calls a fragment makes itself (as the woven aspects make the others); the timers
 * are PageMonitor's.
 */
public class FragmentMonitor {

    private static final FragmentMonitor INSTANCE = new FragmentMonitor();

    public static FragmentMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * The page shows its loading state: its data starts loading.
     */
    public void onLoadingState(Fragment fragment) {
        PageMonitor.onFragmentStartLoading(fragment);
    }
}
