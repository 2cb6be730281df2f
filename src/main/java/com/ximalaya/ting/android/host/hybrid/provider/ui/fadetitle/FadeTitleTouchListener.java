/*
 * Consumes every touch on the view it is attached to by always returning true, so touches never
 * reach the default handling.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui.fadetitle;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截触摸事件
 */
class FadeTitleTouchListener implements View.OnTouchListener {
    final DefaultFadeTitleView titleView;

    FadeTitleTouchListener(DefaultFadeTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
