/*
 * Relays the two message-center callbacks straight to the PrivateChatShow given at construction. A
 * private-chat request passes its Bundle unchanged to openPrivateChat, and a stranger-session
 * request calls openStrangerSession, with no checks or state of its own.
 */
package com.ximalaya.ting.android.live.common.lib.chat;

import android.os.Bundle;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat.IChatFunctionAction;

/**
 * 描述:组件内的用到的方法回调 用到路由接口IPrivateChatMsgCenterFragmentForLiveListener
 */
class PrivateChatMsgCenterListener implements IChatFunctionAction.IPrivateChatMsgCenterFragmentForLiveListener {

    final PrivateChatShow chatShow;

    PrivateChatMsgCenterListener(PrivateChatShow showFragment) {
        chatShow = showFragment;
    }

    @Override
    public void openPrivateChatViewFragment(Bundle bundle) {
        chatShow.openPrivateChat(bundle);
    }

    @Override
    public void openStrangerSessionFragment() {
        chatShow.openStrangerSession();
    }
}
