package com.ximalaya.ting.android.live.hall.entity.proto;

import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;

/**
 * A chat user plus a charm value. It serves as a gift receiver.
 */
public class CommonEntUserInfo extends CommonChatUser {
    public long mCharmValue;
}
