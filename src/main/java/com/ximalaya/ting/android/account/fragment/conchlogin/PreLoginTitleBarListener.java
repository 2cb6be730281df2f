/*
 * Title bar listener for the pre-login page that handles two buttons. The right button opens a
 * debug page through LoginActivity, and the back button finishes the activity.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;

/**
 * 标题栏监听
 */
class PreLoginTitleBarListener implements TitleBarFragment.TitleBarClickListener {

    final PreLoginFragment fragment;

    PreLoginTitleBarListener(PreLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTitleBarClick(View v) {
        // The right view is checked first, so if it were the same view as the back button, the
        // debug page would win.
        if (v == fragment.getRightView()) {
            Fragment debugFragment = MainPageRegistry.getInstance().getMainPage().newDebugFragment();
            // If the host is not a LoginActivity the debug fragment is not shown, yet the click is
            // still reported as handled.
            if (fragment.mActivity instanceof LoginActivity) {
                ((LoginActivity) fragment.mActivity).startFragment(debugFragment);
            }
            return true;
        }
        if (v == fragment.getBackView()) {
            fragment.mActivity.finish();
            return true;
        }
        // Any other title bar view is left unhandled.
        return false;
    }
}
