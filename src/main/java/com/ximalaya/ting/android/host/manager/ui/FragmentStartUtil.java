package com.ximalaya.ting.android.host.manager.ui;

import androidx.fragment.app.Fragment;

/**
 * 打开 fragment，交给 {@link FragmentLauncher}。
 */
public class FragmentStartUtil {

    public static void startFragment(Fragment fragment) {
        FragmentLauncher.startFragment(fragment);
    }

    public static void startFragmentWithAnim(Fragment fragment, int inAnimId, int outAnimId) {
        FragmentNavigator.startFragmentWithAnim(fragment, inAnimId, outAnimId);
    }
}
