/*
 * Title-bar listener that closes the hosting activity when the back view of ConchBaseLoginFragment
 * is tapped.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import com.ximalaya.ting.android.host.fragment.TitleBarFragment;

class ConchBaseBackListener implements TitleBarFragment.TitleBarClickListener {
    final ConchBaseLoginFragment fragment;

    ConchBaseBackListener(ConchBaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTitleBarClick(View view) {
        // Returns true only for the back view, so clicks on other title-bar views go unhandled.
        if (view == fragment.getBackView()) {
            fragment.mActivity.finish();
            return true;
        }
        return false;
    }
}
