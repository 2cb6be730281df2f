/*
 * Callback for a long press on a chat user's avatar, passing the user and an int identify value.
 */
package com.ximalaya.ting.android.live.common.lib.userprofilecard.listener;

import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;

public interface IOnAvatarLongClickListener {
    void onAvatarLongClick(CommonChatUser chatUser, int identify);
}
