package com.ximalaya.ting.android.live.ktv.components.impl;

import android.view.View;

/**
 * The "new messages" hint takes the chat to its last message.
 */
class NewMessageClickListener implements View.OnClickListener {
    final KtvChatListContainerComponent component;

    NewMessageClickListener(KtvChatListContainerComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        component.setListAtBottom();
    }
}
