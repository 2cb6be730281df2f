/*
 * Lifecycle Observer that hands every ChatPushBean it receives straight to the owning
 * PushManager's handleChatMessage.
 */
package com.ximalaya.ting.android.host.manager.push;

import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.host.data.model.push.ChatPushBean;

class ChatPushObserver implements Observer<ChatPushBean> {
    final PushManager owner;
    ChatPushObserver(PushManager manager){
        owner=manager;
    }
    @Override
    public void onChanged(ChatPushBean chatPushBean) {
        owner.handleChatMessage(chatPushBean);
    }
}
