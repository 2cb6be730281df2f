package com.ximalaya.ting.android.host.manager.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.IManagerFragmentActivity;
import com.ximalaya.ting.android.host.activity.MainActivity;

/**
 * 在当前顶层页面中打开一个 fragment（默认动画）。顶层是 MainActivity 或能管理 fragment 的页面时才打开。
 */
public class FragmentLauncher {

    public static void startFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity instanceof MainActivity) {
            ((MainActivity) topActivity).startFragment(fragment);
        } else if (topActivity instanceof IManagerFragmentActivity) {
            ((IManagerFragmentActivity) topActivity).startFragment(fragment);
        }
    }
}
