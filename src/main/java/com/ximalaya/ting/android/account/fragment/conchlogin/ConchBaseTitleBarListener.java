/*
 * Title-bar listener for ConchBaseLoginFragment: the right view opens the main module's debug page
 * and the back view finishes the hosting activity.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;

class ConchBaseTitleBarListener implements TitleBarFragment.TitleBarClickListener {
    final ConchBaseLoginFragment fragment;

    ConchBaseTitleBarListener(ConchBaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTitleBarClick(View view) {
        // The right view is checked first; it returns true even when the host is not a
        // LoginActivity and no page opens.
        if (view == fragment.getRightView()) {
            Fragment debugFragment = MainPageRegistry.getInstance().getMainPage().newDebugFragment();
            if (fragment.mActivity instanceof LoginActivity) {
                ((LoginActivity) fragment.mActivity).startFragment(debugFragment);
            }
            return true;
        } else if (view == fragment.getBackView()) {
            fragment.mActivity.finish();
            return true;
        } else {
            // Any other view returns false, leaving the click to other handlers.
            return false;
        }
    }
}
