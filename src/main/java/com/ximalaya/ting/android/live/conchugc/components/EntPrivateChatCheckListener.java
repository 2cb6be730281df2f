/*
 * Turns a private-chat request to open an anchor's space into a mic-online check on the hall room
 * fragment, with an EntPrivateChatAnchorAction as the check's callback; before the component view
 * has its fragment, the request is dropped.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import com.ximalaya.ting.android.live.common.lib.chat.PrivateChatShow;

class EntPrivateChatCheckListener implements PrivateChatShow.ICheckOnMicListener {

    final EntPrivateChatComponentView owner;

    EntPrivateChatCheckListener(EntPrivateChatComponentView owner) {
        this.owner = owner;
    }

    @Override
    public void openAnchorSpace(long anchorUserId) {
        if (owner.fragment != null) {
            owner.fragment.checkMicOnline(new EntPrivateChatAnchorAction(EntPrivateChatCheckListener.this, anchorUserId));
        }
    }
}
