package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.biz.manager.LiveMicEmotionManager;

/**
 * Once the entry animation is over the room follows login changes and loads the mic emotions.
 */
class InitTask implements IHandleOk {
    final KtvFragment fragment;

    InitTask(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (!fragment.canUpdateUi()) {
            return;
        }
        UserInfoMannage.getInstance().addLoginStatusChangeListener(fragment);
        LiveMicEmotionManager.getInstance().loadMicEmotion();
    }
}
