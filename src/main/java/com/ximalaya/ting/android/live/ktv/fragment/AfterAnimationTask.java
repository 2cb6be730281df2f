package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

/**
 * Once the room's entry animation is over, the status bar is given the room's (light) style.
 */
class AfterAnimationTask implements IHandleOk {
    final BaseKtvFragment fragment;

    AfterAnimationTask(BaseKtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        StatusBarManager.setStatusBarColor(fragment.getWindow(), false);
    }
}
