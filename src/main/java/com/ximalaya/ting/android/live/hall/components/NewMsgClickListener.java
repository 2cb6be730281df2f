package com.ximalaya.ting.android.live.hall.components;

import android.view.View;

/**
 * A tap on the new-message hint scrolls the chat list to its end.
 */
class NewMsgClickListener implements View.OnClickListener {

    final EntChatListContainerComponent component;

    NewMsgClickListener(EntChatListContainerComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        component.setListAtBottom();
    }
}
