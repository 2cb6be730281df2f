/*
 * Routes title bar clicks: a click on the fragment's right view calls finishFragment and is
 * reported handled, and any other view is left unhandled.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill;

import android.view.View;

import com.ximalaya.ting.android.host.fragment.TitleBarFragment;

class TitleBarClickHandler implements TitleBarFragment.TitleBarClickListener {
    final PreMainInfoFillFragment fragment;

    TitleBarClickHandler(PreMainInfoFillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTitleBarClick(View v) {
        if (v == fragment.getRightView()) {
            fragment.finishFragment();
            return true;
        }
        return false;
    }
}
