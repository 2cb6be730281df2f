package com.ximalaya.ting.android.host.manager.ui;

import androidx.fragment.app.Fragment;

/**
 * 打开 fragment，交给 {@link FragmentLauncher}。
 */
public class FragmentStarter {

    public static void startFragment(Fragment fragment) {
        FragmentLauncher.startFragment(fragment);
    }
}
