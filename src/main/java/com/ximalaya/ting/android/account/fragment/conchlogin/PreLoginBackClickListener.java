/*
 * Title bar listener for PreLoginFragment that only handles the back button, which finishes the
 * hosting activity.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import com.ximalaya.ting.android.host.fragment.TitleBarFragment;

/**
 * 标题栏监听
 */
class PreLoginBackClickListener implements TitleBarFragment.TitleBarClickListener {

    final PreLoginFragment fragment;

    PreLoginBackClickListener(PreLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTitleBarClick(View v) {
        if (v == fragment.getBackView()) {
            fragment.mActivity.finish();
            // Returning true marks the click as handled; clicks on any other title bar view return
            // false and are left to other handling.
            return true;
        }
        return false;
    }
}
