/*
 * A retry step for joining the room's chat: each run asks the presenter to join the chat room of
 * the current room id, and once the retries run out a failure toast is shown.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.ktv.components.IKtvRetryComponent;

/**
 * Joins the room's chat again after a failed join.
 */
class LoginChatRetryAction implements IKtvRetryComponent.IRetryRunnable {
    final KtvFragment fragment;

    LoginChatRetryAction(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skipped while the page can't update its UI or has no presenter, so a late retry does
        // nothing.
        if (fragment.canUpdateUi() && fragment.presenter != null) {
            fragment.presenter.joinChatRoom(fragment.getRoomId());
        }
    }

    @Override
    public void reachMaxRetryTime() {
        CustomToast.showFailToast("聊天室连接失败，请退出房间重试");
    }
}
