package com.ximalaya.ting.android.live.conchugc.components;

import com.ximalaya.ting.android.live.common.lib.userprofilecard.listener.IOnAvatarLongClickListener;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;

/**
 * The user card's "@ta" button: the user's nickname goes to the panel's @ listener, which puts it
 * in the input.
 */
class EntUserInfoAvatarClickListener implements IOnAvatarLongClickListener {
    final EntUserInfoPanelComponent component;

    EntUserInfoAvatarClickListener(EntUserInfoPanelComponent component) {
        this.component = component;
    }

    @Override
    public void onAvatarLongClick(CommonChatUser chatUser, int identify) {
        // Without a listener, or without a user, the tap does nothing.
        if (component.atListener == null || chatUser == null) {
            return;
        }
        component.atListener.onClickAt(chatUser.mNickname);
    }
}
