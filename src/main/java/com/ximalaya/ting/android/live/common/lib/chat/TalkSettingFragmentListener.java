/*
 * Forwards the talk-setting page's request to open an anchor's page to the PrivateChatShow's
 * onMicListener as openAnchorSpace with the same uid. It does nothing while that listener is null.
 */
package com.ximalaya.ting.android.live.common.lib.chat;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat.IChatFunctionAction;

class TalkSettingFragmentListener implements IChatFunctionAction.ITalkSettingFragmentForLiveListener {
    final PrivateChatShow chatShow;
    TalkSettingFragmentListener(PrivateChatShow showFragment) {
        chatShow = showFragment;
    }

    @Override
    public void openAnchorFragment(long uid) {
        if(chatShow.onMicListener != null){
            chatShow.onMicListener.openAnchorSpace(uid);
        }
    }
}
