/*
 * Handles the welcome button inside a welcome message: it marks the message as clicked and asks
 * the adapter to rebind that row, so the row is bound again from the updated message; adapter
 * errors are logged, not thrown.
 */
package com.ximalaya.ting.android.live.conchugc.components.chatlist;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.tag.WelcomeBtnClickSpan;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonWelcomeUserMessage;

class WelcomeBtnClickCallback implements WelcomeBtnClickSpan.IWelcomeBtnClickCallback {
    final WelcomeItemView owner;
    /**
     * Held as Object but cast to CommonWelcomeUserMessage on click; WelcomeItemView only creates
     * this callback after an instanceof check.
     */
    final Object userMessage;
    final int position;

    WelcomeBtnClickCallback(WelcomeItemView owner, Object userMessage, int position) {
        this.owner = owner;
        this.userMessage = userMessage;
        this.position = position;
    }

    @Override
    public void onClick() {

        ((CommonWelcomeUserMessage) userMessage).hadClicked = true;
        try {
            owner.holder.getAdapter().notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
            LiveHelper.printException(e);
        }

    }
}
