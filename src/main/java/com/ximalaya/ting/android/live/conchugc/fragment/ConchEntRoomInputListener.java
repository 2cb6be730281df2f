/*
 * Handles events from the room's input component. On hide it retries a follow guide that was held
 * back. On send it either shows a toast that the chat room is still connecting, or it passes the
 * text to the hall presenter, scrolls the chat to the bottom, closes and clears the input, and
 * broadcasts a local send event.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.live.conchugc.view.input.InputComponent;

class ConchEntRoomInputListener implements InputComponent.InputListener {
    final ConchEntRoomFragment fragment;

    ConchEntRoomInputListener(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    public void onInputShow() {
    }

    public void onInputHide() {
        // A follow guide held back while the keyboard was open is tried again once, even if a
        // hide event arrives several times.
        if (this.fragment.followGuidePending) {
            this.fragment.followGuidePending = false;
            this.fragment.checkShowFollowGuide();
        }

    }

    public void onSendMsg(String content) {
        // Sending is blocked only when a connection manager exists and reports it is disconnected;
        // with no manager the message goes straight on.
        if (this.fragment.connectionManager != null && !this.fragment.connectionManager.isConnected()) {
            CustomToast.showSuccessToast("正在连接聊天室");
        } else {
            if (this.fragment.hallPresenter != null) {
                this.fragment.hallPresenter.sendMessage(content);
            }

            if (this.fragment.chatListComponent != null) {
                this.fragment.chatListComponent.setListAtBottom();
            }

            // The input is closed and cleared only on the send path, so text typed while
            // disconnected stays for another try.
            this.fragment.inputComponent.hideInputAndEmotionSelector();
            this.fragment.inputComponent.clearInput();
            LiveLocalBroadcastManager.send("com.ximalaya.ting.android.action.SEND_MESSAGE_IN_ENT_ROOM");
        }
    }
}
